package unnamed

/**
 * Verification calls; the ones the app makes are in ApiService (the api/certification calls), so this
 * service declares none of its own.
 */
interface AuthApi
