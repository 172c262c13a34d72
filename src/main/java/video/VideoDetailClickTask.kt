package video

/** The detail page's timed-reward claim (reward/get, then the coins dialog), as DeferredAction starts it. */
internal typealias VideoDetailClickTask = app.ellatia.RewardClaimCoroutine
