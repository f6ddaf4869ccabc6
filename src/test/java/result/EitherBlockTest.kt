package result

import app.either.either
import org.junit.Assert.assertEquals
import org.junit.Test

/** The either block that the basket and stop lists run their steps in: the first failure stops it. */
class EitherBlockTest {

    @Test
    fun firstBoundFailureStopsTheStepsAndIsTheOutcome() {
        val steps = mutableListOf<String>()
        val outcome = either {
            steps += Result.Success("basket").bind()
            steps += Result.Failure("pack refused").bind<String>()
            steps += Result.Success("updated").bind()
        }
        assertEquals(listOf("basket"), steps)
        assertEquals(Result.Failure("pack refused"), outcome)
    }
}
