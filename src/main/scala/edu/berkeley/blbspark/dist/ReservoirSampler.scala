package edu.berkeley.blbspark.dist

import java.util.Random
import java.util.Arrays

/**
 * Iterator that generates a uniform sample without replacement from a population of size n.
 * For each population index in order, it yields true if that index is in the sample.
 * It keeps an array of size k and runs in O(n) time.
 */
class ReservoirSampler( val k : Int,     /** Sample Size */
             val n : Int,     /** Population Size */
             val rand : Random ) extends Iterator[Boolean] {
  require(k >= 0)
  require(k <= n)
  
  /** A sorted array of the randomly selected indices. This array always has size k. */
  val reservoir = {
    // Starts with the first k indices; when k equals n, none are replaced.
    val unsortedReservoir = (0 until k).toArray
    
    for (v <- k until n) {
      val j = rand.nextInt(v + 1)
      if (j < k) unsortedReservoir(j) = v
    }
    
    // Sorting lets next() match sampled indices in one increasing pass.
    Arrays.sort(unsortedReservoir)
    unsortedReservoir
  }
  
  var nextIdx = 0
  var nextReservoirIdx = 0

  override def hasNext(): Boolean = nextIdx < n
  
  override def next(): Boolean = {
    val currentNextIdx = nextIdx
    nextIdx += 1
    
    // The length check avoids reading past the reservoir once all sampled indices are returned, or
    // when k is 0.
    if (nextReservoirIdx < reservoir.length && currentNextIdx == reservoir(nextReservoirIdx)){
      nextReservoirIdx += 1
      true
    } else {
      false
    }
  }
}
