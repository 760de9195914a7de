package stubserver;

/** For the charge tests until they pay through the plug-in: an order paid as the plug-in's endpoints pay it. */
public final class PaidOrders {
    private PaidOrders() {
    }

    public static void pay(StubServer server, PayOrder order) {
        synchronized (server) {
            order.paid();
        }
    }
}
