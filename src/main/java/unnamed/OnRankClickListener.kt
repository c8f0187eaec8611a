package unnamed

/**
 * Clicks on the rank and online bar of a live room's header: angel upgrade, day/week rank, angel
 * rank, the online list and a user of the gift rank (by id).
 */
interface OnRankClickListener {

    fun onUpgradeClick()

    fun onDayRankClick()

    fun onWeeklyRankClick()

    fun onAngelRankClick()

    fun onOnlineMoreClick()

    fun onGiftRankUserClick(userId: String)
}
