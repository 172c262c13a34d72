package databinding

// My reels and the feedback list under the generated names their screens use; each is the
// app/binding class of the same layout.

typealias FragmentRecyclerStatusBinding = app.binding.PageRefreshBinding2
typealias ItemMyReelsBinding = app.binding.VideoNumberItemBinding
typealias ItemFeedbackRequestionBinding = app.binding.ReplyItemBinding2
