/*
 * Checks that ReservoirSampler(k, n, rand) yields n booleans with exactly k true, picks each index
 * about k/n of the time, and rejects k above n.
 */
package edu.berkeley.blbspark.dist

import java.util.Random
import org.junit.Assert._
import org.junit.Test

class ReservoirSamplerTest {
  @Test def samplesEachIndexWithShareKOverN(): Unit = {
    val (k, n, runs) = (2, 5, 20000)
    // A fixed seed makes the statistical check repeatable.
    val rand = new Random(1)
    val counts = new Array[Int](n)
    for (_ <- 1 to runs) {
      val sample = new ReservoirSampler(k, n, rand).toArray
      assertEquals(n, sample.length)
      assertEquals(k, sample.count(b => b))
      for (i <- 0 until n if sample(i)) counts(i) += 1
    }
    // With k=2 and n=5, each index should be picked in 0.4 of the 20000 runs, so a share outside
    // 0.38 to 0.42 fails.
    for (c <- counts) assertEquals(k.toDouble / n, c.toDouble / runs, 0.02)
  }

  @Test def edgesGiveAllFalseOrAllTrue(): Unit = {
    assertEquals(List.fill(3)(false), new ReservoirSampler(0, 3, new Random(1)).toList)
    assertEquals(List.fill(3)(true), new ReservoirSampler(3, 3, new Random(1)).toList)
  }

  @Test(expected = classOf[IllegalArgumentException])
  def refusesKOverN(): Unit = new ReservoirSampler(4, 3, new Random(1))
}
