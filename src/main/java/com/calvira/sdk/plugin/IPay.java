/*
 * A single-method contract for a payment action run through execute().
 */
package com.calvira.sdk.plugin;

public interface IPay {
    void execute();
}
