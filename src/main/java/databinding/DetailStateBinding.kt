package databinding

/** The JOWO detail page's binding, under the names its handlers and screen import. */
typealias DetailStateBinding = app.binding.VideoJowoDetailBinding
typealias JoVideoDetailBinding = app.binding.VideoJowoDetailBinding
