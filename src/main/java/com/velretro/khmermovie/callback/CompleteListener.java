/*
 * A single callback signalling that some task has finished, with no result.
 */
package com.velretro.khmermovie.callback;

public interface CompleteListener {
    void  onComplete();
}
