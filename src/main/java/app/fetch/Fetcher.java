/*
 * One fetch step that takes a continuation and returns an Object.
 */
package app.fetch;

import coroutines.Continuation;

public interface Fetcher {
    Object fetch(Continuation continuation);
}
