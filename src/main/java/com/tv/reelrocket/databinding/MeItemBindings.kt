package com.tv.reelrocket.databinding

// The item bindings of the Me, language, search and feedback screens under the generated names
// their binders use; each is the app/binding class of the same layout.

typealias ItemCoinsRecordBinding = app.binding.CoinRecordBinding
typealias ItemLanguageBinding = app.binding.LanguageItemBinding
typealias ItemQuestionBinding = app.binding.QuestionListBinding
typealias ItemQuestionSubBinding = app.binding.CheckTypeBinding
typealias ItemFeedbackUploadImageBinding = app.binding.SelectImageBinding
typealias ItemFeedbackReplyBinding = app.binding.ReplyCommentBinding
typealias ItemFeedbackReplyAdminBinding = app.binding.ReplyItemBinding
typealias ItemCategoryTitleBinding = app.binding.CategoryItemBinding
typealias ItemHomeAllBinding = app.binding.VideoCardBinding
