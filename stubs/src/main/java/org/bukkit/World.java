/** Stand-in for Bukkit: a world with its entities and blocks; a block never set is AIR. */
package org.bukkit;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World {
	private final String name;
	private final List<Entity> entities = new ArrayList<Entity>();
	private final Map<String, Material> blocks = new HashMap<String, Material>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public List<Entity> getEntities() {
		return new ArrayList<Entity>(this.entities);
	}

	public Block getBlockAt(int x, int y, int z) {
		Material type = this.blocks.get(x + "," + y + "," + z);
		return new Block(type == null ? Material.AIR : type);
	}

	public void setType(int x, int y, int z, Material type) {
		this.blocks.put(x + "," + y + "," + z, type);
	}

	/** The entity has the interface of its type, and answers getType and getLocation. */
	public Entity spawnEntity(final Location location, final EntityType type) {
		Class<?> kind = type.getEntityClass() == null ? Entity.class : type.getEntityClass();
		Entity entity = (Entity) Proxy.newProxyInstance(kind.getClassLoader(), new Class<?>[] { kind }, (proxy, method, args) -> {
			switch (method.getName()) {
			case "getType":
				return type;
			case "getLocation":
				return location;
			default:
				// Any other entity method throws here, while a real Bukkit entity implements them
				// all.
				throw new UnsupportedOperationException(method.getName());
			}
		});
		this.entities.add(entity);
		return entity;
	}
}
