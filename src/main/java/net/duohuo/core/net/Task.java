/*
 * A one-method callback that receives a finished result, such as Net's answer.
 */
package net.duohuo.core.net;

public interface Task<T> {
    void onResult(T result);
}
