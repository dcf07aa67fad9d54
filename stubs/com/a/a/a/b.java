// Stand-in for the shake detection library (shortened names), not the library itself.
package com.a.a.a;

/**
 * Stand-in for the shake detection library's listener (shortened name com.a.a.a.b).
 */
public interface b {

    /** The device was shaken. */
    void a();
}
