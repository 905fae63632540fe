package com.tencent.tmsecure;

public final class R {
    private R() { }
}
