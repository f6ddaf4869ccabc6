/*
 * Checks how the either and select blocks stop early. Inside them, bind gives a Success's value,
 * while a Failure ends the block with that Failure as its outcome. ensureNotNull does the same
 * with the failure built by its lambda, even after the block has suspended.
 */
package result

import app.either.either
import app.either.ensureNotNull
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import select.select

/** The blocks that run steps over Results (the basket's either, the selected pass's select): the first failure stops them. */
class ResultBlocksTest {

    @Test
    fun firstBoundFailureStopsTheStepsAndIsTheOutcome() {
        val steps = mutableListOf<String>()
        val outcome = either {
            steps += Result.Success("basket").bind()
            // The type argument is needed because a Failure carries no success value from which it
            // could be inferred.
            steps += Result.Failure("pack refused").bind<String>()
            steps += Result.Success("updated").bind()
        }
        assertEquals(listOf("basket"), steps)
        assertEquals(Result.Failure("pack refused"), outcome)
    }

    @Test
    fun aMissingValueAfterASuspensionEndsTheSelectWithItsFailure() = runBlocking {
        var queried = false
        val outcome = select<String, String> {
            // Suspends first, so the check below runs after a suspension.
            yield()
            val serviceId: String? = null
            ensureNotNull(serviceId) { "no pass" }
            queried = true
            serviceId
        }
        assertEquals(Result.Failure("no pass"), outcome)
        // The block stops at ensureNotNull, so this flag shows that no later step ran.
        assertEquals(false, queried)
    }
}
