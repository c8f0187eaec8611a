package unnamed

/**
 * Chooses the row layout for each item of a list with several row kinds.
 */
interface MultiItemTypeSupport<T> {
    fun getLayoutId(item: T): Int
}

// Other names callers use for the same interface.
typealias ItemLayoutSupport<T> = MultiItemTypeSupport<T>

typealias ViewTypeResolver<T> = MultiItemTypeSupport<T>
