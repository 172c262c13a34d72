package ellatia

/** The player pages' view model, under the name the JOWO page imports. */
typealias EllatiaViewModel = app.ellatia.ShortPlayViewModel
