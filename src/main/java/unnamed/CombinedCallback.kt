/*
 * Joins CallableBase and FunctionBase under one result type R.
 */
package unnamed

interface CombinedCallback<R> : CallableBase<R>, FunctionBase<R>
