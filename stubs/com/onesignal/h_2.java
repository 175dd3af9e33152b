// Stand-in for the push SDK's language provider: gives the language code to use.
package com.onesignal;

public interface h_2 {
    String k();
}
