/*
 * Builds a Fetcher for one piece of data and its load context.
 */
package app.fetch;

import request.LoadContext;

public interface FetcherFactory {
    Fetcher newFetcher(Object data, LoadContext requestContext);
}
