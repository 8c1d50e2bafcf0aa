/*
 * Runs the SpawnConnect plugin inside the stub Server and checks the text it prints and the
 * SpawnConnect/config.yml it writes under a temporary plugins folder. Before each test a new
 * server is built in a fresh folder, alice is made an operator and joins world at fractional
 * coordinates, and bob joins world_nether as a plain player.
 */
package mc.cucumbers_cr.SpawnConnect;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class SpawnConnectTest{
	@Rule public TemporaryFolder folder = new TemporaryFolder();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@Before
	public void start() throws Exception{
		// Captured so that run can hand back everything the server and the players printed.
		System.setOut(new PrintStream(out));
		server = new Server(folder.getRoot());
		run("op alice", "join alice world 12.7 64 -3.4 90.5 10.2", "join bob world_nether 1 2 3 0 0");
	}

	String run(String... lines) throws Exception{
		// Cleared first so that only the output of these lines is returned.
		out.reset();
		for(String line : lines){
			server.run(line);
		}
		return out.toString();
	}

	void says(String text, String line) throws Exception{
		// A substring match, so a prefix such as a player's name does not break it.
		assertTrue(run(line).contains(text));
	}

	String config() throws IOException{
		return Files.readString(folder.getRoot().toPath().resolve("SpawnConnect/config.yml"));
	}

	@Test
	public void enablingWritesBothFlagsFalse() throws Exception{
		assertEquals("spawn_set: false\nenabled: false\n", config());
	}

	@Test
	public void noArgumentListsOnlyGoToOtherPlayers() throws Exception{
		says("enable | disable | set | go", "alice: spawnconnect");
		says("instructions: go", "bob: spawnconnect");
	}

	@Test
	public void setStoresTheWholeNumbersForPlayersOnly() throws Exception{
		says("only for use by players", "spawnconnect set");
		run("alice: spawnconnect set");
		// Alice stood at 12.7 64 -3.4 facing 90.5 10.2, so the stored 12, 64, -3, 90 and 10 show
		// the fractions cut toward zero.
		assertTrue(config().contains("spawn_set: true\nenabled: false\ntoSpawnWorld: world\ntoSpawnX: 12\ntoSpawnY: 64\ntoSpawnZ: -3\ntoSpawnYaw: 90\ntoSpawnPitch: 10\n"));
	}

	@Test
	public void enableNeedsALocationAndDisableTurnsItOff() throws Exception{
		says("could not be enabled", "spawnconnect enable");
		run("alice: spawnconnect set");
		says("SpawnConnect enabled.", "spawnconnect enable");
		says("already enabled", "spawnconnect enable");
		says("has been disabled", "spawnconnect disable");
		// A second server reads the same folder, so this checks that the disable was saved.
		server = new Server(folder.getRoot());
		says("already disabled", "spawnconnect disable");
	}

	@Test
	public void goTeleportsToTheStoredLocationOrTellsOfTheError() throws Exception{
		says("An error occured", "bob: spawnconnect go");
		run("alice: spawnconnect set");
		says("bob is now at world 12.0 64.0 -3.0 facing 90.0 10.0", "bob: spawnconnect go");
	}

	@Test
	public void joiningTeleportsOnlyWhileEnabled() throws Exception{
		run("alice: spawnconnect set");
		assertEquals("", run("join carol world 0 0 0 0 0"));
		run("spawnconnect enable");
		says("carol is now at world 12.0", "join carol world 0 0 0 0 0");
	}

	@Test
	public void disablingSavesForTheNextStart() throws Exception{
		run("alice: spawnconnect set", "spawnconnect enable");
		// The files are deleted before stop, so the third server sees only what onDisable wrote.
		folder.delete();
		server.stop();
		server = new Server(folder.getRoot());
		says("already enabled", "spawnconnect enable");
	}
}
