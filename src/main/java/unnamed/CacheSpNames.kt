package unnamed

// Other names callers use for the same store, CacheSp.
typealias SpCache = CacheSp

typealias SpUtil = CacheSp

typealias SpUtils = CacheSp

typealias PrefsHelper = CacheSp
