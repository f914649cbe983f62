/*
 * JUnit tests drive the mod through ExampleHost. Each test writes a felixmorecurios-common.toml
 * into a temporary folder and starts a host, which loads the mod and lets the player Dev join. The
 * test then feeds the host lines such as use, tooltip, slots, tab, join, respawn or slash
 * commands. It checks the printed text, the Curios slot counts, the counters kept by
 * PlayerSlotData and the static ClientUsedCache. Every start builds a new host with its registries
 * and config loaded again, so each test, and each row inside a loop, sees only the TOML it passed.
 */
package com.talsavel.morecurios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talsavel.morecurios.client.ClientUsedCache;
import com.talsavel.morecurios.slot.CrystalAvailability;
import com.talsavel.morecurios.slot.CurioSlotType;
import com.talsavel.morecurios.slot.PlayerSlotData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import host.ExampleHost;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import top.theillusivec4.curios.api.CuriosCapability;

class MoreCuriosTest {
    private static final CurioSlotType RING = CurioSlotType.RING;

    /**
     * JUnit gives each test its own empty folder, so a config written by one test never reaches
     * another.
     */
    @TempDir
    Path dir;

    /**
     * The file is written before loading because the host reads a config file only if it already
     * exists; when the file is absent, it saves the defaults instead.
     */
    private ExampleHost start(String toml) throws Exception {
        Files.writeString(dir.resolve("felixmorecurios-common.toml"), toml);
        return ExampleHost.start(dir);
    }

    /**
     * Read Dev through this rather than keeping the object: a respawn line puts a new player at
     * index 0.
     */
    private static Player dev(ExampleHost host) {
        return host.players.get(0);
    }

    /**
     * Gives -1 when the Curios inventory has no entry for the id, so a type players lack (feet)
     * differs from one present at size 0; orElseThrow fails the test if the capability is missing.
     */
    private static int slots(Player player, String id) {
        var stacks = player.getCapability(CuriosCapability.INVENTORY).resolve().orElseThrow().getCurios().get(id);
        return stacks == null ? -1 : stacks.getSlots();
    }

    /**
     * The use line hands Dev a fresh 16-stack whenever the main hand does not already hold that
     * crystal, so 16 after a use means nothing was consumed and 15 means one was.
     */
    private static int held(ExampleHost host) {
        return dev(host).m_21120_(InteractionHand.MAIN_HAND).getCount();
    }

    @Test
    void loadingRegistersTheCrystalsAndTabAndWritesTheConfig() throws Exception {
        // Started without writing a config file, so loading saves the defaults and the checks
        // below read that generated file.
        ExampleHost.start(dir);
        // Counts ids in the mod's namespace ending in _slot_crystal; \w+ also matches underscores,
        // so names of several words count too.
        assertEquals(24, ForgeRegistries.ITEMS.entries.keySet().stream()
                .filter(id -> id.matches("felixmorecurios:\\w+_slot_crystal")).count());
        assertTrue(Registries.f_279569_.entries.containsKey("felixmorecurios:main"));
        String toml = Files.readString(dir.resolve("felixmorecurios-common.toml"));
        // Each line must appear verbatim, so renaming a key or section, or changing a default or
        // the mode comment, breaks this test.
        for (String line : new String[] {"require_existing_slot = false", "mode = \"BALANCED\"", "global = 2",
                "an_focus = \"auto\"", "behavior = \"RESTORE_COUNTERS\"", "\"availability mode\" = \"MOD_REGISTERED\"",
                "#ALL_DEFAULT     = todos"}) {
            assertTrue(toml.contains(line), line);
        }
    }

    @Test
    void usingACrystalGrowsTheSlotCountsSyncsAndConsumesOutsideCreative() throws Exception {
        ExampleHost host = start("");
        // The default ring limit is 2, so the bar shows 1 of 2. The stack drops from 16 to 15, and
        // the client cache already reads 1, so a use must send the counters.
        String out = host.run("use ring_slot_crystal");
        assertTrue(out.contains("[action bar] GREEN Ring slot unlocked (1/2)."), out);
        assertEquals(1, slots(dev(host), "ring"));
        assertEquals(1, PlayerSlotData.getUsed(dev(host), RING));
        assertEquals(1, ClientUsedCache.get(RING));
        assertEquals(15, held(host));

        // Sets Dev's f_35937_ abilities flag; afterwards a use still adds the second ring slot but
        // the held count stays 15, the creative case the test name refers to.
        dev(host).m_150110_().f_35937_ = true;
        host.run("use ring_slot_crystal");
        assertEquals(2, slots(dev(host), "ring"));
        assertEquals(15, held(host));
    }

    @Test
    void everyRefusalLeavesStackSlotsAndCounterAlone() throws Exception {
        // Each row is config TOML, crystal id and the expected red chat text; every row starts a
        // fresh host.
        String[][] cases = {
                {"[availability]\n\"availability mode\" = \"SLOT_REGISTERED\"", "spellbook", "The Spellbook crystal is unavailable."},
                {"[limits.per_slot]\nring = \"0\"", "ring", "The Ring crystal is disabled."},
                {"[limits.per_slot]\nring = \"1\"", "ring", "Ring crystal limit reached (1)."},
                {"[unlocking]\nrequire_existing_slot = true", "ring", "You need at least one Ring slot"},
                {"", "feet", "The Feet slot is not assigned to players."},
                {"", "spellbook", "The Spellbook crystal is unavailable."},
        };
        for (String[] refusal : cases) {
            ExampleHost host = start(refusal[0]);
            // Crystal ids are the lower-case enum names, so upper-casing one gives its constant.
            CurioSlotType type = CurioSlotType.valueOf(refusal[1].toUpperCase());
            // Presetting the counter to 1 makes a per-slot limit of 1 already reached, and lets
            // the last check prove the counter was not touched.
            PlayerSlotData.setUsed(dev(host), type, 1);
            // For feet this is -1 because players have no feet slot; the later equality still
            // holds.
            int before = slots(dev(host), refusal[1]);
            String out = host.run("use " + refusal[1] + "_slot_crystal");
            assertTrue(out.contains("[chat] RED " + refusal[2]), out);
            // 16 is the stack run handed over, so a refusal consumed nothing.
            assertEquals(16, held(host));
            assertEquals(before, slots(dev(host), refusal[1]));
            assertEquals(1, PlayerSlotData.getUsed(dev(host), type));
        }
    }

    @Test
    void tooltipShowsAvailabilityLimitAndTheClientsCount() throws Exception {
        // Charm is disabled by its limit of 0, and under SLOT_REGISTERED the spellbook crystal is
        // unavailable.
        ExampleHost host = start("[limits.per_slot]\ncharm = \"0\"\n[availability]\n\"availability mode\" = \"SLOT_REGISTERED\"");
        assertTrue(host.run("tooltip spellbook_slot_crystal").endsWith("RED Unavailable.\n"));
        assertTrue(host.run("tooltip charm_slot_crystal").endsWith("RED Disabled.\n"));
        // With the ring limit of 2 and no uses, the whole tooltip is exactly these three lines,
        // with Used in AQUA while below the limit.
        assertEquals("GRAY Use to add one Ring slot.\nDARK_AQUA Limit: 2\nAQUA Used: 0/2\n", host.run("tooltip ring_slot_crystal"));
        host.run("use ring_slot_crystal");
        host.run("use ring_slot_crystal");
        // After two uses the counter equals the limit and the Used line turns RED.
        assertTrue(host.run("tooltip ring_slot_crystal").endsWith("RED Used: 2/2\n"));
    }

    @Test
    void limitsResolveFromPerSlotValuesModeAndGlobal() throws Exception {
        // Each row is config TOML, slot type and expected limit. The default BALANCED mode gives
        // necklace 3, ring 2 and ADV_PATTERN_ENCODER 0. BALANCED_GLOBAL with global 5 lifts ring
        // to 5 but leaves necklace at 3. ALL_GLOBAL 7 gives necklace 7, while ALL_DEFAULT gives
        // necklace 2.
        Object[][] cases = {
                {"", CurioSlotType.NECKLACE, 3}, {"", RING, 2}, {"", CurioSlotType.ADV_PATTERN_ENCODER, 0},
                {"[limits]\nmode = \"BALANCED_GLOBAL\"\nglobal = 5", RING, 5},
                {"[limits]\nmode = \"BALANCED_GLOBAL\"\nglobal = 5", CurioSlotType.NECKLACE, 3},
                {"[limits]\nmode = \"ALL_GLOBAL\"\nglobal = 7", CurioSlotType.NECKLACE, 7},
                {"[limits]\nmode = \"ALL_DEFAULT\"\nglobal = 7", CurioSlotType.NECKLACE, 2},
                {"[limits]\nmode = \"ALL_GLOBAL\"\nglobal = 7\n[limits.per_slot]\nring = \"Default\"", RING, 2},
                {"[limits]\nglobal = 4\n[limits.per_slot]\nring = \"global\"", RING, 4},
                {"[limits]\nmode = \"ALL_GLOBAL\"\nglobal = 4\n[limits.per_slot]\nring = \" AUTO \"", RING, 4},
                {"[limits.per_slot]\nring = \" +5 \"", RING, 5},
                {"[limits]\nmode = \"ALL_GLOBAL\"\nglobal = 4\n[limits.per_slot]\nring = \"-1\"", RING, 4},
                {"[limits.per_slot]\nnecklace = 5", CurioSlotType.NECKLACE, 3},
                {"[limits]\nmode = \"WRONG\"\nglobal = 5\n[limits.per_slot]\nring = \"global\"", CurioSlotType.NECKLACE, 3},
                {"[limits]\nglobal = 71\n[limits.per_slot]\nring = \"global\"", RING, 2},
        };
        // Per-slot values are strings. Default and global pick those values. " AUTO " (trimmed,
        // any case) and -1 fall back to the mode, here 4 under ALL_GLOBAL, and " +5 " reads as 5.
        // An unquoted necklace = 5, the unknown mode WRONG, and global 71 all expect the ordinary
        // values.
        for (Object[] limit : cases) {
            // Only the static config is read here, so the returned host is dropped; the next start
            // reloads it.
            start((String) limit[0]);
            // The TOML serves as the failure message, to tell which row broke.
            assertEquals(limit[2], ((CurioSlotType) limit[1]).getMaxExtraSlots(), (String) limit[0]);
        }
    }

    @Test
    void availabilityFollowsItsMode() throws Exception {
        start("");
        assertTrue(CrystalAvailability.isAvailable(CurioSlotType.SPELLBOOK, false));
        // Under SLOT_REGISTERED feet is available even though players lack a feet slot, while
        // spellbook is not.
        start("[availability]\n\"availability mode\" = \"SLOT_REGISTERED\"");
        assertTrue(CrystalAvailability.isAvailable(CurioSlotType.FEET, false));
        assertFalse(CrystalAvailability.isAvailable(CurioSlotType.SPELLBOOK, false));
        start("[availability]\n\"availability mode\" = \"SLOT_REGISTERED_AND_USED\"");
        assertTrue(CrystalAvailability.isAvailable(RING, false));
        assertFalse(CrystalAvailability.isAvailable(CurioSlotType.NECKLACE, false));
    }

    @Test
    void morecuriosResetClearsSlotsAndCountersOfEveryTarget() throws Exception {
        ExampleHost host = start("");
        host.run("use ring_slot_crystal");
        host.run("join Alex");
        // Alex gets a counter set directly because run's use line always acts as the first player.
        PlayerSlotData.setUsed(host.players.get(1), RING, 1);
        // @a matches both joined players, hence the count of 2.
        assertTrue(host.run("/morecurios reset @a").startsWith("Reset the Curios slots and crystal counters of 2 player(s).\n"));
        assertEquals(0, slots(dev(host), "ring"));
        assertEquals(0, PlayerSlotData.getUsed(dev(host), RING));
        assertEquals(0, PlayerSlotData.getUsed(host.players.get(1), RING));
        // Dev's client cache drops to 0, so a reset must also send the counters.
        assertEquals(0, ClientUsedCache.get(RING));
    }

    @Test
    void morecuriosResetcountersKeepsSlots() throws Exception {
        ExampleHost host = start("");
        host.run("use ring_slot_crystal");
        // Targets Dev by name; the slot stays at 1 while the counter and the client cache go to 0.
        assertTrue(host.run("/morecurios resetcounters Dev").startsWith("Cleared the crystal counters of 1 player(s).\n"));
        assertEquals(1, slots(dev(host), "ring"));
        assertEquals(0, PlayerSlotData.getUsed(dev(host), RING));
        assertEquals(0, ClientUsedCache.get(RING));
    }

    @Test
    void morecuriosNeedsPermissionTwoAndAKnownPlayer() throws Exception {
        ExampleHost host = start("");
        host.run("use ring_slot_crystal");
        // At level 1 the command's requirement fails, so the dispatcher skips its node and finds
        // no command; run's slash lines use level 4.
        assertTrue(host.command("morecurios reset @a", 1).startsWith("error: Unknown or incomplete command"));
        // An unmatched name errors before anything changes, as the checks below confirm.
        assertTrue(host.run("/morecurios reset Nobody").startsWith("error: No player was found"));
        assertEquals(1, PlayerSlotData.getUsed(dev(host), RING));
        assertEquals(1, slots(dev(host), "ring"));
    }

    @Test
    void curiosResetClearsCountersOnlyWithRestoreCounters() throws Exception {
        ExampleHost host = start("");
        host.run("use ring_slot_crystal");
        // A missing target, an unknown selector and a misspelled subcommand must each leave the
        // counter alone.
        for (String typo : new String[] {"/curios reset", "/curios reset @z", "/curios reste Dev"}) {
            host.run(typo);
            assertEquals(1, PlayerSlotData.getUsed(dev(host), RING), typo);
        }
        // Under the default RESTORE_COUNTERS behavior, a valid /curios reset clears slots, counter
        // and client cache together.
        host.run("/curios reset Dev");
        assertEquals(0, slots(dev(host), "ring"));
        assertEquals(0, PlayerSlotData.getUsed(dev(host), RING));
        assertEquals(0, ClientUsedCache.get(RING));

        // With KEEP_COUNTERS the slots still reset but the counter stays at 1.
        host = start("[reset]\nbehavior = \"KEEP_COUNTERS\"");
        host.run("use ring_slot_crystal");
        host.run("/curios reset @a");
        assertEquals(0, slots(dev(host), "ring"));
        assertEquals(1, PlayerSlotData.getUsed(dev(host), RING));
    }

    @Test
    void creativeTabListsEveryCrystal() throws Exception {
        String tab = start("").run("tab");
        // The tab lists curio_slot_crystal first, and every crystal id must follow a space.
        assertTrue(tab.startsWith("Felix More Curios: felixmorecurios:curio_slot_crystal "), tab);
        for (CurioSlotType type : CurioSlotType.values()) {
            assertTrue(tab.contains(" felixmorecurios:" + type.getItemName()), type.name());
        }
    }

    @Test
    void loginSendsTheCountersToTheClient() throws Exception {
        // ClientUsedCache is static and outlives start, so the login sync must replace the stale 3
        // with Dev's 0.
        ClientUsedCache.set(Map.of("ring", 3));
        start("");
        assertEquals(0, ClientUsedCache.get(RING));
    }

    @Test
    void countersSurviveRespawn() throws Exception {
        ExampleHost host = start("");
        host.run("use ring_slot_crystal");
        Player before = dev(host);
        // Respawn puts a new object at index 0. The Clone handler must copy the counter, while the
        // slot comes back through the copied capabilities.
        host.run("respawn");
        assertTrue(before != dev(host));
        assertEquals(1, PlayerSlotData.getUsed(dev(host), RING));
        assertEquals(1, slots(dev(host), "ring"));
    }

    @Test
    void defaultSlotsAreOnEveryPlayerAtSizeZero() throws Exception {
        ExampleHost host = start("");
        host.run("join Alex");
        // Exact line for Dev, with the trailing space the host writes after each entry; feet is
        // absent, and Alex, joining later, also gets hands at 0.
        String slots = "curio=0 charm=0 head=0 back=0 necklace=0 ring=0 bracelet=0 belt=0 body=0 hands=0 \n";
        assertEquals(slots, host.run("slots"));
        assertEquals(-1, slots(dev(host), "feet"));
        assertEquals(0, slots(host.players.get(1), "hands"));
    }
}
