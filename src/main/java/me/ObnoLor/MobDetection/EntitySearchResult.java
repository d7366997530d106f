/*
 * Pairs a chunk with its tally so detection results can be sorted by entity count, displayed and
 * used as teleport targets.
 */
package me.ObnoLor.MobDetection;

public class EntitySearchResult implements Comparable<EntitySearchResult> {

	private ChunkLocation chunkLocation;
	private CountedEntities countedEntities;

	public EntitySearchResult(ChunkLocation chLoc, CountedEntities cntEnt) {
		this.chunkLocation = chLoc;
		this.countedEntities = cntEnt;
	}

	@Override
	public int compareTo(EntitySearchResult searchResult) {
		// Ranking depends only on the counts, not on the location.
		return this.countedEntities.compareTo(searchResult.countedEntities);
	}

	public String getResultString() {
		return this.chunkLocation.getPos() + " " + this.countedEntities.getResult();
	}

	public String getWorld() {
		return this.chunkLocation.getWorld();
	}

	public double getXPos(){
		// Gives the chunk centre in block coordinates; for example, chunk x = -2 gives -32 + 8 =
		// -24.
		return this.chunkLocation.getX() * 16 + 8;
	}

	public double getZPos(){
		return this.chunkLocation.getZ() * 16 + 8;
	}

}
