/*
 * Drives the MobDetection plug-in end to end through the org.bukkit Server, which loads it from
 * plugin.yml and reads typed console lines. Before every test, start deletes the saved config.yml,
 * builds a fresh server and joins three players with different permission nodes. Each test types
 * lines through run, which ticks the server so queued async searches start and waits for them
 * before returning what was printed. Expected messages are read by key from the lang.msg bundle.
 * search and typesFound strip the prefix, rank and counts from result lines so that chunks and
 * types can be compared directly.
 */
package me.ObnoLor.MobDetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs each sub-command as its users do: the stand-in server loads the plug-in through plugin.yml and
 * takes typed console lines.
 */
public class MobDetectionTest {
	/**
	 * English bundle, matching the lang: en that the startup output shows after the saved config
	 * is deleted.
	 */
	private static final ResourceBundle MSG = ResourceBundle.getBundle("lang.msg", new Locale("en"));
	/**
	 * Same place as the plug-in's data folder, plugins/ plus the name from plugin.yml, taken
	 * relative to the working directory.
	 */
	private static final File CONFIG = new File("plugins/MobDetection/config.yml");
	private Server server;

	@Before
	public void start() throws Exception {
		// Deleting the saved file makes the plug-in write the bundled config again, so the lang:
		// default one test writes does not carry into the next test.
		CONFIG.delete();
		this.server = new Server();
		this.server.load();
		// bob gets all five nodes below, alice only Stop and carol none, which the permission test
		// relies on.
		this.run("join bob", "join alice", "join carol", "perm alice MobDetection.Stop");
		for (String node : new String[] { "Info", "Search", "List", "Tp", "Stop" }) {
			this.run("perm bob MobDetection." + node);
		}
	}

	/** Types the lines, lets the server tick, waits for the search it started and returns what was printed. */
	private List<String> run(String... lines) throws InterruptedException {
		// Output index before these lines, so only the lines they cause are returned.
		int from = this.server.getOutput().size();
		for (String line : lines) {
			this.server.command(line);
		}
		// The tick starts the async tasks the commands queued, and await joins them, so every
		// result line of a search is printed before the slice is taken.
		this.server.tick();
		this.server.getScheduler().await();
		return new ArrayList<String>(this.server.getOutput().subList(from, this.server.getOutput().size()));
	}

	private static List<String> said(String receiver, String... keys) {
		List<String> lines = new ArrayList<String>();
		for (String key : keys) {
			lines.add("[" + receiver + "] " + MSG.getString(key));
		}
		return lines;
	}

	/** The result lines of a search for types, without their numbers. */
	private List<String> search(String types) throws InterruptedException {
		// The server trims and splits on whitespace, so search("") runs a plain search with no
		// types argument.
		List<String> lines = this.run("as bob detect search " + types);
		assertEquals("[bob] Search finished", lines.get(0));
		List<String> found = new ArrayList<String>();
		for (String line : lines.subList(1, lines.size())) {
			// Drops the sender and rank, e.g. "[bob] 1: 2, 0: world 2 Zombie[2]" keeps "2, 0:
			// world 2 Zombie[2]"; the + also takes padded ranks.
			found.add(line.replaceFirst("^\\[bob\\] +\\d+: ", ""));
		}
		return found;
	}

	private Set<String> typesFound(String types) throws InterruptedException {
		Set<String> found = new HashSet<String>();
		for (String line : this.search(types)) {
			// Keeps the word before the final bracketed count, e.g. "2, 0: world 2 Zombie[2]"
			// gives Zombie.
			found.add(line.replaceAll(".* (\\S+)\\[\\d+\\]$", "$1"));
		}
		return found;
	}

	private static Set<String> setOf(String... values) {
		return new HashSet<String>(Arrays.asList(values));
	}

	@Test
	public void startWritesConfigAndSendsInfoInItsLanguage() throws Exception {
		assertTrue(CONFIG.exists());
		// The first three lines are what enabling the plug-in printed to the console.
		assertEquals(Arrays.asList("[console] MobDetection v1.0", "[console] lang: en", "[console] " + MSG.getString("LANG")), this.server.getOutput().subList(0, 3));

		// A saved lang: default overrides the bundled value, and the reloaded plug-in answers from
		// the bundle of the JVM's default locale.
		Files.write(CONFIG.toPath(), "lang: default\n".getBytes("UTF-8"));
		this.server = new Server();
		this.server.load();
		assertEquals(Arrays.asList("[console] lang: default", "[console] " + ResourceBundle.getBundle("lang.msg").getString("LANG")), this.server.getOutput().subList(1, 3));
	}

	@Test
	public void infoReachesPlayerAndConsole() throws Exception {
		List<String> info = Arrays.asList("MobDetection v1.0", "lang: en", MSG.getString("LANG"));
		List<String> expected = new ArrayList<String>();
		for (String receiver : new String[] { "bob", "console" }) {
			for (String line : info) {
				expected.add("[" + receiver + "] " + line);
			}
		}
		// The player and the console each get the same three info lines, in the order the commands
		// were typed.
		assertEquals(expected, this.run("as bob detect info", "detect info"));
	}

	@Test
	public void searchFindsMonstersPerChunk() throws Exception {
		// Chunks are floor(x/16): x 37.5 and 38 both fall in chunk 2 and z 3 and 4 in chunk 0, so
		// the two zombies share one line; the cow is left out of the default search.
		this.run("summon zombie 37.5 64 3", "summon zombie 38 64 4", "summon cow 37 64 3");
		assertEquals(Arrays.asList("2, 0: world 2 Zombie[2]"), this.search(""));
	}

	@Test
	public void searchTakesTheTypesOfEachCategory() throws Exception {
		String[] types = { "zombie", "slime", "cow", "unknown", "arrow", "painting", "armor_stand" };
		for (int i = 0; i < types.length; i++) {
			// x = i*16 puts each type in its own chunk i, so each gives its own result line.
			this.run("summon " + types[i] + " " + (i * 16) + " 64 0");
		}
		assertEquals(setOf("Zombie", "Slime"), this.typesFound("monster"));
		assertEquals(setOf("Cow"), this.typesFound("passive"));
		assertEquals(setOf("Unknown", "Arrow"), this.typesFound("misc"));
		assertEquals(setOf("Painting", "Armor_stand"), this.typesFound("block"));
		assertEquals(setOf("Cow"), this.typesFound("cow"));
		assertEquals(setOf("Zombie", "Slime", "Cow"), this.typesFound("monster|cow"));
		// all matches every one of the seven types, UNKNOWN included.
		assertEquals(types.length, this.typesFound("all").size());
	}

	@Test
	public void searchRefusesAnUnknownNameAndASecondSearch() throws Exception {
		assertEquals(Arrays.asList("[bob] " + MSG.getString("NO_ENTITY_WITH_NAME_FOUND").replace("%NAME%", "dragon")), this.run("as bob detect search cow|dragon"));
		assertEquals(said("bob", "SEARCH_RUNNING"), this.run("as bob detect search", "as bob detect search").subList(0, 1));
	}

	@Test
	public void chunksAreFoundAsInMinecraftAndTheFullestComesFirst() throws Exception {
		// x -5 lies in chunk -1, floor(-5/16), not chunk 0 as truncating division would give; the
		// nether zombie forms its own line although it shares chunk 0, 0.
		this.run("summon zombie -5 64 3", "summon zombie 5 64 3", "summon zombie 5 64 3 nether");
		// x 37.5, 40 and 47 all fall in chunk 2, and z 3, 15 and 0 in chunk 0, so that chunk holds
		// three monsters and leads the list.
		this.run("summon skeleton 37.5 64 3", "summon skeleton 40 64 15", "summon zombie 47 64 0");
		List<String> found = this.search("monster");
		assertEquals("2, 0: world 3 Skeleton[2]", found.get(0));
		// The other three chunks tie with one monster each, so their order is not checked.
		assertEquals(setOf("-1, 0: world 1 Zombie[1]", "0, 0: world 1 Zombie[1]", "0, 0: nether 1 Zombie[1]"), new HashSet<String>(found.subList(1, found.size())));
	}

	@Test
	public void listShowsTenAPage() throws Exception {
		for (int i = 0; i < 25; i++) {
			this.run("summon zombie " + (i * 16) + " 64 0");
		}
		// The finished line plus the first page of ten.
		assertEquals(11, this.run("as bob detect search").size());
		List<String> page = this.run("as bob detect list 2");
		assertEquals(10, page.size());
		// Page 2 shows results 11 to 20.
		assertTrue(page.get(0).startsWith("[bob]  11: ") && page.get(9).startsWith("[bob]  20: "));
		// 25 results leave five for page 3.
		assertEquals(5, this.run("as bob detect list 3").size());
		// With 25 results there is no page 4, and 0 is not a page number.
		assertEquals(said("bob", "PAGE_NOT_AVAIBLE", "WRONG_PAGE_NUM"), this.run("as bob detect list 4", "as bob detect list 0"));
	}

	@Test
	public void listAnswersNoSearchAndAnEmptyResult() throws Exception {
		assertEquals(said("bob", "NOT_SEARCHED"), this.run("as bob detect list"));
		this.run("as bob detect search");
		// A search that finds nothing still counts as done, and gives a different answer from no
		// search.
		assertEquals(said("bob", "NOTHING_FOUND"), this.run("as bob detect list"));
	}

	@Test
	public void tpLandsAboveTheHighestBlockAtTheChunkCentre() throws Exception {
		assertEquals(said("bob", "NOT_SEARCHED"), this.run("as bob detect tp"));
		// Chunk 2, 0 spans x 32-47 and z 0-15, so its centre is x 40, z 8; the highest block there
		// is the stone at y 70, so bob lands at 71, and the dirt below is ignored.
		this.run("summon zombie 37.5 64 3", "setblock 40 30 8 dirt", "setblock 40 70 8 stone", "as bob detect search");
		assertEquals(Arrays.asList("[bob] teleported to world 40.0, 71.0, 8.0"), this.run("as bob detect tp"));
		// 0 is not an index, and 2 lies past the single result.
		assertEquals(said("bob", "WRONG_NUM", "INDEX_NOT_AVAIBLE"), this.run("as bob detect tp 0", "as bob detect tp 2"));
	}

	@Test
	public void stopCancelsTheSearchAndTellsItsStarter() throws Exception {
		assertEquals(said("bob", "NO_RUNNING_SEARCH"), this.run("as bob detect stop"));
		this.run("summon zombie 0 64 0");
		List<String> stopped = said("alice", "SEARCH_STOPPED");
		stopped.addAll(said("bob", "SEARCH_STOPPED"));
		// The stop is typed before the tick, so the search never runs; the stopper and the
		// search's starter are both told, in that order.
		assertEquals(stopped, this.run("as bob detect search", "as alice detect stop"));
		// A stopped search leaves no result to list.
		assertEquals(said("bob", "NOT_SEARCHED"), this.run("as bob detect list"));

		// A stop typed while a long count runs either waits for it or stops it, and the next search runs.
		List<Throwable> failed = new ArrayList<Throwable>();
		// Exceptions thrown on scheduler worker threads don't fail the test by themselves, so they
		// are collected here and checked below.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failed.add(e));
		for (int i = 0; i < 200000; i++) {
			this.server.command("summon zombie " + i + " 64 0");
		}
		this.server.command("as bob detect search");
		this.server.tick();
		// Gives the worker time to start counting the 200000 zombies before the stop is typed.
		Thread.sleep(20);
		List<String> lines = this.run("as alice detect stop", "as bob detect search");
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertEquals(new ArrayList<Throwable>(), failed);
		// The output ends with the second search's finished line followed by its first page of
		// ten.
		assertEquals("[bob] Search finished", lines.get(lines.size() - 11));
	}

	@Test
	public void usageAnswersNoOrAnUnknownSubCommand() throws Exception {
		String usage = "/detect info | search [types] | list [page] | tp [n] | stop";
		// Both a bare detect and the unknown sub-command find get the usage line from plugin.yml.
		assertEquals(Arrays.asList("[console] " + usage, "[bob] " + usage), this.run("detect", "as bob detect find"));
	}

	@Test
	public void withoutItsNodeEachSubCommandIsRefusedAndTheConsoleMayOnlyAskForInfo() throws Exception {
		for (String command : new String[] { "info", "search", "list", "tp", "stop" }) {
			assertEquals(said("carol", "NO_PERMISSION"), this.run("as carol detect " + command));
		}
		// The console gets no answer at all to these four, not even a refusal; summon prints
		// nothing either.
		assertEquals(new ArrayList<String>(), this.run("summon zombie 0 64 0", "detect search", "detect list", "detect tp", "detect stop"));
	}
}
