/*
 * Repairs SecureRandom on API levels 16 to 18 and leaves other releases alone. apply first mixes
 * device-specific bytes and 1024 bytes of /dev/urandom into OpenSSL's generator through
 * reflection. It then puts a provider whose SHA1PRNG reads /dev/urandom at the top of the provider
 * list, and checks that the default SecureRandom and SHA1PRNG both resolve to it. Every failure
 * surfaces as SecurityException.
 */
package com.zentero.framework.security;

import android.os.Build;
import android.os.Process;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;
import java.security.Security;

/**
 * The SecureRandom fix for Android 4.1 to 4.3, whose default PRNG was not seeded well: OpenSSL's
 * PRNG is seeded from /dev/urandom, and a provider reading /dev/urandom is put first for
 * SecureRandom. Newer versions need nothing and are left alone.
 */
public final class PrngFixes {
    private static final File URANDOM = new File("/dev/urandom");

    /**
     * Throws SecurityException when the fix cannot be applied.
     */
    public static void apply() {
        // Both bounds are inclusive: API levels 16, 17 and 18 get the fix, while 15 and 19 return
        // at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN
                || Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }
        // OpenSSL is seeded before the provider is installed, and a seeding failure throws, so no
        // provider is added then.
        seedOpenSsl();
        installUrandomProvider();
    }

    private static void seedOpenSsl() {
        try {
            Class<?> nativeCrypto = Class.forName("org.apache.harmony.xnet.provider.jsse.NativeCrypto");
            // Static native methods are invoked with a null target; RAND_seed mixes in the bytes
            // from seed().
            nativeCrypto.getMethod("RAND_seed", byte[].class).invoke(null, seed());
            int read = (Integer) nativeCrypto.getMethod("RAND_load_file", String.class, long.class)
                    .invoke(null, URANDOM.getPath(), 1024L);
            // RAND_load_file returns how many bytes it read, and anything short of the 1024 asked
            // for counts as failure.
            if (read != 1024) {
                throw new IOException("read " + read + " bytes from " + URANDOM);
            }
        } catch (Exception e) {
            throw new SecurityException("Failed to seed OpenSSL PRNG", e);
        }
    }

    private static void installUrandomProvider() {
        Provider[] providers = Security.getProviders("SecureRandom.SHA1PRNG");
        // The insert is skipped when the first SHA1PRNG provider is already this class, so a
        // second apply adds no second copy.
        if (providers == null || providers.length < 1
                || !UrandomProvider.class.equals(providers[0].getClass())) {
            Security.insertProviderAt(new UrandomProvider(), 1);
        }
        try {
            // Both the default constructor and getInstance must now resolve to the inserted
            // provider, or apply fails.
            if (!UrandomProvider.class.equals(new SecureRandom().getProvider().getClass())
                    || !UrandomProvider.class.equals(SecureRandom.getInstance("SHA1PRNG").getProvider().getClass())) {
                throw new SecurityException("SecureRandom does not use " + UrandomProvider.class);
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new SecurityException("SHA1PRNG not available", e);
        }
    }

    /**
     * Time, process ids and build fingerprint: not secret, but different per device and start.
     */
    private static byte[] seed() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeLong(System.currentTimeMillis());
        out.writeLong(System.nanoTime());
        out.writeInt(Process.myPid());
        out.writeInt(Process.myUid());
        out.write((Build.FINGERPRINT + Build.SERIAL).getBytes("UTF-8"));
        out.close();
        return bytes.toByteArray();
    }

    private static final class UrandomProvider extends Provider {
        UrandomProvider() {
            super("LinuxPRNG", 1.0, "SecureRandom reading /dev/urandom");
            put("SecureRandom.SHA1PRNG", UrandomSecureRandom.class.getName());
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
        }
    }

    /**
     * Seeds written to /dev/urandom go into the kernel pool; reads come from it.
     */
    public static final class UrandomSecureRandom extends SecureRandomSpi {
        /**
         * One lock and two static streams serve every instance; the streams open on first use and
         * stay open.
         */
        private static final Object LOCK = new Object();
        private static DataInputStream in;
        private static OutputStream out;

        @Override
        protected void engineSetSeed(byte[] bytes) {
            try {
                synchronized (LOCK) {
                    // The stream is opened under the lock, so concurrent first calls open only
                    // one.
                    if (out == null) {
                        out = new FileOutputStream(URANDOM);
                    }
                    out.write(bytes);
                    out.flush();
                }
            } catch (IOException e) {
                // Some devices do not allow writing there; the kernel pool is seeded anyway.
            }
        }

        @Override
        protected void engineNextBytes(byte[] bytes) {
            try {
                synchronized (LOCK) {
                    if (in == null) {
                        in = new DataInputStream(new FileInputStream(URANDOM));
                    }
                    // readFully blocks until the whole array is filled; an early end of stream is
                    // an EOFException, which becomes SecurityException.
                    in.readFully(bytes);
                }
            } catch (IOException e) {
                throw new SecurityException("Failed to read " + URANDOM, e);
            }
        }

        @Override
        protected byte[] engineGenerateSeed(int size) {
            // Seeds come from the same stream as normal output, and size 0 returns an empty array.
            byte[] seed = new byte[size];
            engineNextBytes(seed);
            return seed;
        }
    }
}
