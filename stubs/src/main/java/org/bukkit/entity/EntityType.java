/** Stand-in for Bukkit: the kinds of entity, each with the interface its entities have. */
package org.bukkit.entity;

public enum EntityType {
	ZOMBIE(Monster.class), SKELETON(Monster.class), SLIME(Slime.class), COW(Animals.class), BAT(Ambient.class), VILLAGER(NPC.class), SQUID(WaterMob.class), IRON_GOLEM(Golem.class),
	ARROW(Projectile.class), MINECART(Minecart.class), DROPPED_ITEM(Item.class), LIGHTNING(Weather.class), PAINTING(Hanging.class), ITEM_FRAME(Hanging.class),
	/**
	 * Bukkit gives these their own interfaces, such as ArmorStand and Boat; here, plain Entity.
	 */
	ARMOR_STAND(Entity.class), FALLING_BLOCK(Entity.class), ENDER_CRYSTAL(Entity.class), FIREWORK(Entity.class), ENDER_SIGNAL(Entity.class), BOAT(Entity.class), UNKNOWN(null);

	private final Class<? extends Entity> entityClass;

	EntityType(Class<? extends Entity> entityClass) {
		this.entityClass = entityClass;
	}

	public Class<? extends Entity> getEntityClass() {
		return this.entityClass;
	}

	public String getName() {
		return this.name().charAt(0) + this.name().substring(1).toLowerCase();
	}
}
