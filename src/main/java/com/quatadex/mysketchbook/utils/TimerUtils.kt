/*
 * Launches a coroutine in the given scope that waits durationInMillis and then runs block, either
 * once or again after every interval until the returned Job or the scope is cancelled.
 */
package com.quatadex.mysketchbook.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun delay(
    coroutineScope: CoroutineScope,
    durationInMillis: Long = 500,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    onRepeat: Boolean = true,
    block: () -> Unit
): Job {
    return coroutineScope.launch(dispatcher) {
        if (!onRepeat) {
            delay(durationInMillis)
            block()
        }
        // With onRepeat false this condition fails at once, so block runs only one time.
        while(onRepeat) {
            delay(durationInMillis)
            block()
        }
    }
}
