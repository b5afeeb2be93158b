/*
 * Records how a native module settles a promise. Every reject overload passes to the four-argument
 * one, and both settling paths raise settled, so a test can check that a promise settled exactly
 * once and read the outcome through toString.
 */
package ZalreZo;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

/** Plays JavaScript's side of a promise: keeps what it was settled with, and how many times. */
public class JsPromise implements Promise {
    Object value;
    String code;
    String message;
    /**
     * A second resolve or reject overwrites the kept values, but this count still shows it as 2.
     */
    int settled;

    @Override
    public void resolve(Object value) {
        this.value = value;
        settled++;
    }

    @Override
    public void reject(String code, String message, Throwable throwable, WritableMap userInfo) {
        this.code = code;
        this.message = message;
        settled++;
    }
    @Override public void reject(String code, String message) { reject(code, message, null, null); }
    @Override public void reject(String code, Throwable throwable) { reject(code, throwable.getMessage(), throwable, null); }
    @Override public void reject(String code, String message, Throwable throwable) { reject(code, message, throwable, null); }
    /**
     * Overloads without a code use EUNSPECIFIED, so toString still prints them as rejections.
     */
    @Override public void reject(Throwable throwable) { reject("EUNSPECIFIED", throwable.getMessage(), throwable, null); }
    @Override public void reject(Throwable throwable, WritableMap userInfo) { reject("EUNSPECIFIED", throwable.getMessage(), throwable, userInfo); }
    @Override public void reject(String code, WritableMap userInfo) { reject(code, null, null, userInfo); }
    @Override public void reject(String code, Throwable throwable, WritableMap userInfo) { reject(code, throwable.getMessage(), throwable, userInfo); }
    @Override public void reject(String code, String message, WritableMap userInfo) { reject(code, message, null, userInfo); }
    @Override public void reject(String message) { reject("EUNSPECIFIED", message, null, null); }

    /** What JavaScript would receive. */
    @Override
    public String toString() {
        // A set code always wins, even if resolve was also called; a reject whose code is null
        // prints as resolved.
        return code == null ? "resolved " + value : "rejected " + code + ": " + message;
    }
}
