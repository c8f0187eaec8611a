/*
 * Shows one post and its comments and lets the user comment, reply, delete and report, all through
 * ViewModelUser. The header and the comments are rebuilt from dynamicDetailData. Comments and
 * replies share one flat list, where each reply carries customParentCommentId naming its top
 * comment, and insertion, deletion and reply targeting all rely on that link. replyTo, set by
 * showInput, decides where sendComment attaches the text. Deleting the post posts this page's list
 * position on LiveEventBus before finishing, and upvote events on the bus update the header.
 */
package com.pelviza.live.blinddate.page.near

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.mengda.meihao.R
import com.pelviza.live.blinddate.base.activity.CommonActivity
import com.pelviza.live.blinddate.base.toolbar.BarView
import com.pelviza.live.blinddate.databinding.ActivityDynamicDetailBinding
import com.pelviza.live.blinddate.entity.dynamic.DynamicCommentItem
import com.pelviza.live.blinddate.entity.dynamic.DynamicItem
import com.pelviza.live.blinddate.page.mine.viewmodel.ViewModelUser
import com.pelviza.live.lib.common.widget.recycler.adapter.RecyclerViewCommonAdapter
import unnamed.ActivityNavigator
import unnamed.CommentDelPocket
import unnamed.DialogHelper
import unnamed.LiveRoomEnterHelper
import unnamed.PhotoPageHelper
import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.UpvoteHelper
import unnamed.UserSession
import unnamed.hide
import unnamed.setOnClick
import unnamed.show

/**
 * One dynamic: the post (DynamicItemView as the list header), its comments, and the comment bar.
 * A comment is sent to the post, or as a reply to the comment tapped; a long press on my own
 * comment deletes it. "More" deletes my own post, or reports someone else's.
 */
class DynamicDetailActivity : CommonActivity<ActivityDynamicDetailBinding, ViewModelUser>(
    ActivityDynamicDetailBinding::inflate
) {

    /**
     * A zero value, which is also the default when the extra is absent, makes initParams finish
     * the page.
     */
    private var timelineId = 0

    /** Row of this post in the list that opened it (for "key_dynamic_list_position" on delete). */
    private var listPosition = -1

    private var dynamicItem: DynamicItem? = null
    /**
     * A flat list shared with CommentAdapter: top comments, each followed by its replies. The
     * adapter reads it directly, so every change here is followed by notifyDataSetChanged.
     */
    private val comments = ArrayList<DynamicCommentItem>()
    private lateinit var commentAdapter: CommentAdapter
    /**
     * Bound again whenever the comment count changes, so the header always shows the local count.
     */
    private lateinit var headerView: DynamicItemView
    private val upvoteHelper by lazy { UpvoteHelper(this) }

    /** The comment being answered; null = a comment on the post. */
    private var replyTo: DynamicCommentItem? = null

    override fun createViewModel(): ViewModelUser = ViewModelProvider(this)[ViewModelUser::class.java]

    /**
     * A missing timelineId shows an error toast and finishes the page before the rest of setup.
     */
    override fun initParams(): Boolean {
        timelineId = intent.getIntExtra(KEY_TIMELINE_ID, 0)
        listPosition = intent.getIntExtra(KEY_LIST_POSITION, -1)
        if (timelineId == 0) {
            ToastUtils.show("参数异常!")
            finish()
            return false
        }
        return super.initParams()
    }

    override fun configureToolbar(builder: BarView.Builder): BarView.Builder {
        builder.setTitle("动态详情")
        builder.setDividerVisible(true)
        return builder
    }

    override fun initViews() {
        headerView = DynamicItemView(this)
        headerView.setPhotoPageHelper(PhotoPageHelper(this))
        headerView.setLiveRoomEnterHelper(LiveRoomEnterHelper(this))
        commentAdapter = CommentAdapter(this, comments)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = commentAdapter
        mBinding.recyclerView.wrapAdapter.addHeaderView(headerView)
        // Pull-to-refresh reloads the detail; load-more is off, since comments arrive only with
        // the detail.
        mBinding.refreshLayout.setEnableRefresh(true)
        mBinding.refreshLayout.setEnableLoadMore(false)
        // The page opens with the comment bar collapsed.
        hideInput()
    }

    override fun initData() {
        viewModel.dynamicDetail(timelineId)
    }

    override fun initListener() {
        // A refresh replaces the whole comment list through dynamicDetailData.
        mBinding.refreshLayout.setOnRefreshListener { viewModel.dynamicDetail(timelineId) }
        headerView.setOnDynamicSupportListener(object : DynamicItemView.OnDynamicSupportListener {
            override fun onPraiseClick(dynamicItem: DynamicItem) {
                upvoteHelper.upvote(dynamicItem)
            }

            override fun onCommentClick() {
                showInput(null)
            }

            override fun onMoreClick() {
                // Does nothing until the detail has loaded.
                val item = dynamicItem ?: return
                if (item.userId == UserSession.userId()) {
                    DialogHelper.showConfirmDialog(this@DynamicDetailActivity, "确定删除这条动态吗？", "删除动态", "取消", "删除") {
                        viewModel.delDynamic(item.timelineId)
                    }
                } else {
                    val bundle = Bundle()
                    bundle.putString("key_user_id", item.userId)
                    bundle.putInt("key_dynamic_report_timeline_id", item.timelineId)
                    // The report page is opened by class name with the author's id and this post's
                    // timelineId.
                    val report = Intent().setClassName(this@DynamicDetailActivity, "com.pelviza.live.blinddate.page.other.ReportActivity")
                    report.putExtras(bundle)
                    startActivity(report)
                }
            }
        })
        mBinding.commitLabel setOnClick { showInput(null) }
        mBinding.commentButtonText setOnClick { showInput(null) }
        mBinding.layerScroll setOnClick { hideInput() }
        mBinding.commitText setOnClick { sendComment() }
        // Tapping any row, a comment or a reply, makes it the reply target.
        commentAdapter.setOnItemClickListener { position -> showInput(comments[position]) }
        commentAdapter.setOnItemLongClickListener { position ->
            val comment = comments[position]
            // Deletion is offered for comments flagged isSelf or written by the signed-in user; a
            // long press on anyone else's comment does nothing.
            if (comment.isSelf == 1 || comment.userId == UserSession.userId()) {
                DialogHelper.showConfirmDialog(this, "确定删除这条评论吗？", "删除评论", "取消", "删除") {
                    viewModel.delComment(CommentDelPocket(comment.commentId))
                }
            }
        }
    }

    override fun observeViewModel() {
        viewModel.refreshFinished.observe(this) { mBinding.refreshLayout.finishRefresh() }
        viewModel.dynamicDetailData.observe(this) { item ->
            dynamicItem = item
            // The list is rebuilt from scratch, so local inserts and deletes give way to server
            // data on each load.
            headerView.bind(item)
            comments.clear()
            // Each comment's replies follow it, marked with the comment they hang under.
            item.commentList?.forEach { comment ->
                comments.add(comment)
                comment.subCommentList.forEach { it.customParentCommentId = comment.commentId; comments.add(it) }
            }
            commentAdapter.notifyDataSetChanged()
        }
        viewModel.dynamicComment.observe(this) { comment ->
            // A new comment goes first; a reply goes after its comment's other replies.
            val parent = comment.superiorCommentId.toIntOrNull() ?: 0
            comment.customParentCommentId = parent
            // With [A(10), r1 under 10, B(11)], a reply under 10 finds r1 as the last match at
            // index 1 and goes in at index 2, before B. A missing or non-numeric superiorCommentId
            // counts as 0. If no row matches, indexOfLast gives -1 and the comment goes in at
            // index 0.
            comments.add(if (parent == 0) 0 else comments.indexOfLast { it.commentId == parent || it.customParentCommentId == parent } + 1, comment)
            commentAdapter.notifyDataSetChanged()
            dynamicItem?.let {
                // The count grows by one locally, for a comment and a reply alike.
                it.commentNum += 1
                headerView.bind(it)
            }
            // hideInput leaves replyTo set, but the next showInput always replaces it.
            mBinding.commitEdit.setText("")
            hideInput()
            ToastUtils.show("评论成功")
        }
        viewModel.deleteTarget.observe(this) { target ->
            // The backend removes a comment's replies with it.
            val removed = comments.filter { it.commentId == target.commentId || it.customParentCommentId == target.commentId }
            // removed holds the comment and its replies, so deleting a comment with two replies
            // takes 3 off commentNum, floored at 0. The success toast shows even when nothing
            // matched.
            if (removed.isNotEmpty()) {
                comments.removeAll(removed)
                commentAdapter.notifyDataSetChanged()
                dynamicItem?.let {
                    it.commentNum = (it.commentNum - removed.size).coerceAtLeast(0)
                    headerView.bind(it)
                }
            }
            ToastUtils.show("删除成功")
        }
        viewModel.commentResult.observe(this) {
            // My post was deleted: the list that opened it drops that row.
            if (listPosition >= 0) {
                LiveEventBus.get<Int>("key_dynamic_list_position").post(listPosition)
            }
            ToastUtils.show("删除成功")
            finish()
        }
        // Every upvote event updates the header, but the stored dynamicItem changes only when the
        // timelineId matches.
        LiveEventBus.get<DynamicItem>("key_dynamic_item_upvote").observe(this) { update ->
            headerView.updatePraise(update)
            dynamicItem?.let {
                if (it.timelineId == update.timelineId) {
                    it.praiseNum = update.praiseNum
                    it.isPraise = update.isPraise
                }
            }
        }
    }

    /**
     * replyTo is reset on every open, so tapping the comment bar after a reply goes back to a
     * plain comment on the post.
     */
    private fun showInput(comment: DynamicCommentItem?) {
        replyTo = comment
        mBinding.commitEdit.hint = if (comment == null) "说点什么..." else "回复 ${comment.nickName}"
        mBinding.commentContainer.show()
        mBinding.layerScroll.show()
        mBinding.commentBottomContainer.hide()
        mBinding.commitEdit.requestFocus()
    }

    private fun hideInput() {
        mBinding.commentContainer.hide()
        mBinding.layerScroll.hide()
        mBinding.commentBottomContainer.show()
    }

    private fun sendComment() {
        val content = mBinding.commitEdit.text.toString().trim()
        if (content.isEmpty()) {
            ToastUtils.show("请输入评论内容")
            return
        }
        val reply = replyTo
        // A reply hangs under the comment tapped (its top comment when that is itself a reply).
        val commentId = when {
            // -1 marks a comment on the post. Replying to r1 (commentId 12, under 10) sends
            // commentId 10 with r1's userId, and a plain comment sends an empty user id.
            reply == null -> -1
            reply.customParentCommentId != 0 -> reply.customParentCommentId
            else -> reply.commentId
        }
        viewModel.addComment(content, timelineId, commentId, reply?.userId ?: "")
    }

    private class CommentAdapter(context: Context, list: List<DynamicCommentItem>) :
        RecyclerViewCommonAdapter<DynamicCommentItem>(context, list, R.layout.item_dynamic_comment) {

        override fun convert(holder: RecyclerViewCommonViewHolder, data: DynamicCommentItem, position: Int) {
            val name = if (data.replyNickName.isNotEmpty()) {
                "${data.nickName} 回复 ${data.replyNickName}"
            } else {
                data.nickName
            }
            holder.setText(R.id.tvCommentName, name)
            holder.setText(R.id.tvCommentContent, data.content)
            // The time shows only for a positive publishTime; it is first formatted with the
            // default pattern, then passed to formatTime.
            holder.setText(R.id.tvCommentTime, if (data.publishTime > 0) TimeUtils.formatTime(TimeUtils.format(data.publishTime, TimeUtils.DEFAULT_PATTERN)) else "")
            holder.getView<View>(R.id.tvCommentTime).visibility = if (data.publishTime > 0) View.VISIBLE else View.GONE
        }
    }

    companion object {
        private const val KEY_TIMELINE_ID = "key_timeline_id"
        private const val KEY_LIST_POSITION = "key_dynamic_list_position"

        /**
         * Pass a negative position when the caller has no list row to drop after a delete.
         */
        fun start(activity: Activity, timelineId: Int, position: Int) {
            val bundle = Bundle()
            bundle.putInt(KEY_TIMELINE_ID, timelineId)
            bundle.putInt(KEY_LIST_POSITION, position)
            ActivityNavigator.start(activity, DynamicDetailActivity::class.java, bundle)
        }
    }
}
