package com.evmetix.szsports;

public final class R {
}
