package app.framework.network.http.core.loader

/**
 * The response or the error of one load.
 */
class LoadResult(val response: DataLoader.Response?, val error: Exception?)
