/*
 * Stand-in for the hot-fix SDK's SophixConfig, whose class is not in the tree and no registry serves:
 * only the switch SupportUtils reads. JIT devices stay unsupported unless a caller switches it on.
 */
package com.taobao.sophix.core;

public class SophixConfig {
    public static boolean supportJit = false;
}
