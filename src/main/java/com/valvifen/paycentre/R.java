package com.valvifen.paycentre;

public final class R {
}
