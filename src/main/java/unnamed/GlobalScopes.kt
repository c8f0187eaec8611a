package unnamed

object GlobalScopes {

    /**
     * Created once with this object and shared by every getGlobalScope caller.
     */
    private val GLOBAL_SCOPE = ScopeHandleFactory.create()


    init {
        // Touches the other shared dispatchers so they are initialized with this object
        val directDispatcher = DirectDispatcher.INSTANCE
        SchedulerHolder.instance.getDispatcher()
    }


    fun getGlobalScope(): ScopeHandle {
        return GLOBAL_SCOPE
    }

    fun getDefaultDispatcher(): TaskDispatcher {
        return DispatcherHolder.dispatcher
    }
}
