// Replacement for the app's backend: the moments (dynamics) endpoints api/personalTimeline/* and the
// picture upload api/storage/upload. Posts, likes and comments live in memory, one set per server. The comments
// and likes of others on a user's posts are his interactions; reading their first page clears his unread count.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

object DynamicEndpoints {

    private const val PAGE_SIZE = 10

    /**
     * The data of a call that answers nothing: an empty object, since the app reads these replies as
     * BaseResult<Any> and its callbacks take the data as non-null.
     */
    private val NO_DATA get() = JsonObject()

    /** Status of a post: 2 waits for a patrol's review (BackendState.isPatrol), 1 passed (public). */
    private const val STATUS_REVIEW = 2
    private const val STATUS_PASSED = 1

    class Comment(
        val commentId: Int,
        val userId: String,
        val content: String,
        val parentId: Int,
        val replyUserId: String,
        val time: Long
    )

    class Post(val timelineId: Int, val userId: String, val content: String, val imageUrls: List<String>, val city: String, val time: Long) {
        var status = STATUS_REVIEW
        /** userId → when the user liked the post. */
        val praisedBy: MutableMap<String, Long> = ConcurrentHashMap()
        val comments: MutableList<Comment> = CopyOnWriteArrayList()
    }

    /** The moments of one server. */
    class DynamicState {
        private val nextTimelineId = AtomicInteger(1)
        private val nextCommentId = AtomicInteger(1)
        private val nextFileId = AtomicInteger(1)

        /** Newest last. */
        val posts: MutableList<Post> = CopyOnWriteArrayList()

        /** When each user last read the interactions on his posts. */
        val interactionsReadAt: MutableMap<String, Long> = ConcurrentHashMap()

        /** Uploaded pictures by file name. */
        val files: MutableMap<String, ByteArray> = ConcurrentHashMap()

        fun newPost(userId: String, content: String, imageUrls: List<String>, city: String): Post =
            Post(nextTimelineId.getAndIncrement(), userId, content, imageUrls, city, System.currentTimeMillis()).also { posts.add(it) }

        fun newCommentId(): Int = nextCommentId.getAndIncrement()

        fun newFileName(extension: String): String = "${nextFileId.getAndIncrement()}.$extension"

        fun post(timelineId: Int): Post =
            posts.firstOrNull { it.timelineId == timelineId } ?: throw ApiError(1, "动态不存在")
    }

    private val states = WeakHashMap<BackendState, DynamicState>()

    /** The moments kept by the server that owns this state. */
    fun of(state: BackendState): DynamicState = synchronized(states) { states.getOrPut(state) { DynamicState() } }

    fun install(server: BackendServer) {
        server.route("api/personalTimeline/addTimeline") { call ->
            val user = call.user()
            val content = call.str("content")
            val images = call.body.get("imageUrls")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString } ?: emptyList()
            if (content.isEmpty() && images.isEmpty()) throw ApiError(1, "动态内容不能为空")
            of(call.state).newPost(user.userId, content, images, call.str("city"))
            NO_DATA
        }
        server.route("api/personalTimeline/timelineList") { call ->
            val user = call.user()
            val moments = of(call.state)
            val patrol = call.state.isPatrol(user)
            // Everyone sees passed posts and their own; a patrol also sees those waiting for review.
            val visible = moments.posts.reversed().filter { it.status == STATUS_PASSED || it.userId == user.userId || patrol }
            page(visible, call).map { itemOf(call.state, it, user.userId, false) }
        }
        server.route("api/personalTimeline/myTimelineList") { call ->
            val user = call.user()
            page(postsOf(call.state, call.str("userId").ifEmpty { user.userId }, user), call)
        }
        server.route("api/personalTimeline/timelineDetail") { call ->
            val user = call.user()
            itemOf(call.state, of(call.state).post(call.str("timelineId").toIntOrNull() ?: 0), user.userId, true)
        }
        server.route("api/personalTimeline/praise") { call ->
            val user = call.user()
            val post = of(call.state).post(call.str("timelineId").toIntOrNull() ?: 0)
            if (post.praisedBy.remove(user.userId) == null) post.praisedBy[user.userId] = System.currentTimeMillis()
            NO_DATA
        }
        server.route("api/personalTimeline/addComment") { call ->
            val user = call.user()
            val moments = of(call.state)
            val post = moments.post(call.str("timelineId").toIntOrNull() ?: 0)
            val content = call.str("content")
            if (content.isEmpty()) throw ApiError(1, "评论内容不能为空")
            val parentId = call.str("commentId").toIntOrNull() ?: 0
            if (parentId != 0 && post.comments.none { it.commentId == parentId }) throw ApiError(1, "评论不存在")
            val comment = Comment(moments.newCommentId(), user.userId, content, parentId, call.str("replyUserId"), System.currentTimeMillis())
            post.comments.add(comment)
            commentOf(call.state, comment, user.userId, post)
        }
        server.route("api/personalTimeline/delComment") { call ->
            val user = call.user()
            val commentId = call.str("commentId").toIntOrNull() ?: 0
            val post = of(call.state).posts.firstOrNull { p -> p.comments.any { it.commentId == commentId } }
                ?: throw ApiError(1, "评论不存在")
            val comment = post.comments.first { it.commentId == commentId }
            if (comment.userId != user.userId && post.userId != user.userId) throw ApiError(1, "只能删除自己的评论")
            post.comments.removeAll { it.commentId == commentId || it.parentId == commentId }
            NO_DATA
        }
        server.route("api/personalTimeline/delTimeline") { call ->
            val user = call.user()
            val moments = of(call.state)
            val post = moments.post(call.str("timelineId").toIntOrNull() ?: 0)
            if (post.userId != user.userId) throw ApiError(1, "只能删除自己的动态")
            moments.posts.remove(post)
            NO_DATA
        }
        server.route("api/personalTimeline/checkTimeline") { call ->
            val user = call.user()
            val moments = of(call.state)
            if (!call.state.isPatrol(user)) throw ApiError(1, "没有审核权限")
            val post = moments.post(call.str("timelineId").toIntOrNull() ?: 0)
            when (call.str("status")) {
                "0" -> moments.posts.remove(post)
                "1" -> post.status = STATUS_PASSED
                else -> throw ApiError(1, "审核状态错误")
            }
            NO_DATA
        }
        server.route("api/personalTimeline/newInteractionMessageCount") { call ->
            val user = call.user()
            val readAt = of(call.state).interactionsReadAt[user.userId] ?: 0L
            JsonObject().apply { addProperty("count", interactionsOf(call.state, user.userId).count { it.time > readAt }) }
        }
        server.route("api/personalTimeline/interactionMessage") { call ->
            val user = call.user()
            val page = (call.str("page").toIntOrNull() ?: 1).coerceAtLeast(1)
            val list = interactionsOf(call.state, user.userId)
            if (page == 1) of(call.state).interactionsReadAt[user.userId] = System.currentTimeMillis()
            list.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).map { it.json }
        }
        server.route("api/storage/upload") { call ->
            call.user()
            val moments = of(call.state)
            val images = call.body.get("image")?.takeIf { it.isJsonArray }?.asJsonArray ?: throw ApiError(1, "没有图片")
            val urls = images.map { image ->
                val obj = image.asJsonObject
                val bytes = try {
                    java.util.Base64.getDecoder().decode(obj.get("base64OrPath").asString)
                } catch (e: IllegalArgumentException) {
                    throw ApiError(1, "图片格式错误")
                }
                val name = moments.newFileName(obj.get("extension")?.asString?.ifEmpty { null } ?: "jpg")
                moments.files[name] = bytes
                server.baseUrl + "files/" + name
            }
            JsonObject().apply { add("fileUrl", JsonArray().apply { urls.forEach { add(it) } }) }
        }
    }

    private class Interaction(val time: Long, val json: JsonObject)

    /** The comments and likes of others on the user's posts, newest first. */
    private fun interactionsOf(state: BackendState, userId: String): List<Interaction> {
        val mine = of(state).posts.filter { it.userId == userId }
        fun interaction(type: String, by: String, content: String, post: Post, at: Long) = Interaction(at, JsonObject().apply {
            addProperty("type", type); addProperty("nickName", profile(state, by, "nickName")); addProperty("content", content)
            addProperty("timelineId", post.timelineId); addProperty("publishTime", time(at))
        })
        val comments = mine.flatMap { post -> post.comments.filter { it.userId != userId }.map { interaction("COMMENT", it.userId, it.content, post, it.time) } }
        val likes = mine.flatMap { post -> post.praisedBy.filterKeys { it != userId }.map { (by, at) -> interaction("PRAISE", by, "", post, at) } }
        return (comments + likes).sortedByDescending { it.time }
    }

    /** The owner's posts as viewer sees them, newest first: the passed ones, and all of them to the owner or a patrol. */
    fun postsOf(state: BackendState, owner: String, viewer: BackendState.User): List<JsonObject> = of(state).posts.reversed()
        .filter { it.userId == owner && (it.status == STATUS_PASSED || owner == viewer.userId || state.isPatrol(viewer)) }
        .map { itemOf(state, it, viewer.userId, false) }

    private fun <T> page(list: List<T>, call: Call): List<T> {
        val page = (call.str("page").toIntOrNull() ?: 1).coerceAtLeast(1)
        return list.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
    }

    private fun profile(state: BackendState, userId: String, key: String): String {
        val value = state.users[userId]?.profile?.get(key)
        return if (value == null || value.isJsonNull || !value.isJsonPrimitive) "" else value.asString
    }

    private fun time(millis: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(millis))

    /** A post as the app's DynamicItem, as seen by viewer; the detail also carries the comments. */
    private fun itemOf(state: BackendState, post: Post, viewer: String, withComments: Boolean): JsonObject {
        val json = JsonObject()
        json.addProperty("timelineId", post.timelineId)
        json.addProperty("userId", post.userId)
        json.addProperty("nickName", profile(state, post.userId, "nickName"))
        json.addProperty("avatarUrl", profile(state, post.userId, "avatarUrl"))
        json.addProperty("content", post.content)
        json.add("imageList", JsonArray().apply { post.imageUrls.forEach { add(it) } })
        json.addProperty("city", post.city)
        json.addProperty("publishTime", time(post.time))
        json.addProperty("praiseNum", post.praisedBy.size)
        json.addProperty("isPraise", if (viewer in post.praisedBy) 1 else 0)
        json.addProperty("commentNum", post.comments.size)
        json.addProperty("status", post.status)
        json.addProperty("onlineStatus", 0)
        if (withComments) {
            val comments = JsonArray()
            post.comments.filter { it.parentId == 0 }.reversed().forEach { comments.add(commentOf(state, it, viewer, post)) }
            json.add("commentList", comments)
        }
        return json
    }

    private fun commentOf(state: BackendState, comment: Comment, viewer: String, post: Post): JsonObject {
        val json = JsonObject()
        json.addProperty("commentId", comment.commentId)
        json.addProperty("userId", comment.userId)
        json.addProperty("nickName", profile(state, comment.userId, "nickName"))
        json.addProperty("avatarUrl", profile(state, comment.userId, "avatarUrl"))
        json.addProperty("content", comment.content)
        json.addProperty("publishTime", comment.time)
        json.addProperty("isSelf", if (comment.userId == viewer) 1 else 0)
        json.addProperty("superiorCommentId", if (comment.parentId == 0) "" else comment.parentId.toString())
        if (comment.replyUserId.isNotEmpty()) {
            json.addProperty("replyUserId", comment.replyUserId)
            json.addProperty("replyNickName", profile(state, comment.replyUserId, "nickName"))
        }
        val subs = JsonArray()
        post.comments.filter { it.parentId == comment.commentId }.forEach { subs.add(commentOf(state, it, viewer, post)) }
        json.add("subCommentList", subs)
        return json
    }
}
