// Stand-in for the Bixolon common library's write-progress listener: told how many bytes of a write have gone out.
package com.bixolon.commonlib.listener;

public interface SendingProgressListener {
    void getSentDataLength(int sentLength);
}
