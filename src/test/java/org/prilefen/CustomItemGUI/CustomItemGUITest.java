/*
 * Drives the plug-in through text actions sent to a Console and checks the text that comes back,
 * such as slot lines like "  4: DIAMOND_SWORD x1 name=§6Blade" and chat lines like "to Steve:
 * §a§lDone". JUnit makes a new instance for each test, so each test gets its own Console, output
 * buffer and plugins folder. play clears the shared buffer before each batch of actions, so every
 * assertion sees only what its own actions printed. Setting console to null makes the next play
 * build a new Console over the same folder, which is how an edited config file gets read.
 * swordInGui, slot4 and saved all build on play and pick item lines out of the printed text by
 * their slot prefix.
 */
package org.prilefen.CustomItemGUI;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.prilefen.standin.Console;

// Each test starts the plug-in on the stand-in server, as its console does, and plays the player's actions.
class CustomItemGUITest {

    /**
     * JUnit gives each test a new empty folder here, so the plug-in writes its default config
     * afresh in every test.
     */
    @TempDir
    File plugins;
    /**
     * Every Console built in a test writes into this one buffer, through an autoflushing UTF-8
     * PrintStream.
     */
    private final ByteArrayOutputStream seen = new ByteArrayOutputStream();
    private Console console;

    // What the player saw while doing the actions; the plug-in starts on the first call.
    private String play(String... actions) throws Exception {
        // Built lazily from target/classes, the plugins folder and the buffer, so a test can null
        // the field to force a restart; a test that never calls play builds no Console.
        if (console == null) {
            console = new Console(new File("target/classes"), plugins, new PrintStream(seen, true, UTF_8));
        }
        // Without this reset, the returned text would also hold the output of earlier calls in the
        // same test.
        seen.reset();
        for (String action : actions) {
            console.act(action);
        }
        return seen.toString(UTF_8);
    }

    // A diamond sword put in slot 4 of the main GUI, then the actions.
    private String swordInGui(String... actions) throws Exception {
        // /opengui puts the shard in slot 0 and the sword lands in slot 1; use 0 opens the main
        // GUI, pick 1 takes the sword and click 4 drops it into the GUI's item slot.
        play("/opengui", "give DIAMOND_SWORD", "use 0", "pick 1", "click 4");
        return play(actions);
    }

    // The item in slot 4 the last time an inventory opened.
    private static String slot4(String seen) {
        // lastIndexOf picks the latest inventory printout. The two leading spaces keep it from
        // matching slots 14 or 40, and the 5 skips past "  4: ".
        return seen.substring(seen.lastIndexOf("  4: ") + 5).lines().findFirst().orElseThrow();
    }

    // SAVE & GIVE, then the item the player got back in slot 1.
    private String saved() throws Exception {
        // indexOf takes the first "  1: " line of the inv printout; the saved item is expected
        // back in slot 1, the first free slot after the shard.
        String inventory = play("click 45", "inv");
        return inventory.substring(inventory.indexOf("  1: ") + 5).lines().findFirst().orElseThrow();
    }

    @Test
    void startWritesTheConfigWhenMissingAndReadsItsTitles() throws Exception {
        // An empty play only starts the plug-in, which must write config.yml under CustomItemGUI
        // itself.
        play();
        Path config = plugins.toPath().resolve("CustomItemGUI/config.yml");
        Files.writeString(config, Files.readString(config).replace("Custom Item", "Atelier"));
        // The next play restarts the plug-in over the same folder, so the "Atelier" title can only
        // come from the edited file.
        console = null;
        assertTrue(play("/opengui", "use 0").startsWith("Steve opens \"Atelier\""));
    }

    @Test
    void openguiGivesTheShardToAPlayerAndTheUsageToTheConsole() throws Exception {
        assertTrue(play("/opengui", "inv").contains("  0: ECHO_SHARD x1 name=§4§lRight-Click to use"));
        // The text is the usage that Command.execute sends back when the executor returns false,
        // with <command> replaced by the label.
        assertEquals("to CONSOLE: Usage: /opengui (run it as a player)", play("console opengui").strip());
    }

    @Test
    void onlyTheShardOpensTheMainGui() throws Exception {
        // With only a stick in slot 0, using it must print nothing at all.
        assertEquals("", play("give STICK", "use 0"));
        // The shard now lands in slot 1, since the stick still holds slot 0.
        assertTrue(play("/opengui", "use 1").startsWith("Steve opens \"Custom Item\""));
    }

    @Test
    void onlySlot4TakesTheItemAndOnlyWhileEmpty() throws Exception {
        String empty = play("/opengui", "give DIAMOND_SWORD", "give STICK", "use 0", "click 20");
        assertTrue(empty.contains("to Steve: §4§lPlace your item in the empty slot at the top first"));
        assertTrue(empty.contains("Steve closes \"Custom Item\""));
        // Once the sword fills slot 4, placing the stick there is refused, so the stick stays on
        // the cursor.
        play("use 0", "pick 1", "click 4", "pick 2", "click 4", "click 20");
        assertTrue(play("inv").contains("cursor: STICK x1"));
    }

    @Test
    void displayNameIsTheNextChatLine() throws Exception {
        // An empty chat line sets no name, so the item stays bare.
        assertEquals("DIAMOND_SWORD x1", slot4(swordInGui("click 20", "say")));
        // The "@6" typed in chat comes out on the item as the colour code "§6".
        String named = play("click 20", "say @6Blade");
        assertTrue(named.contains("to Steve: §a§lDone"));
        assertEquals("DIAMOND_SWORD x1 name=§6Blade", slot4(named));
    }

    @Test
    void eachChatLineAddsALoreLine() throws Exception {
        assertEquals("DIAMOND_SWORD x1 lore=[§cA, B]", slot4(swordInGui("click 21", "say @cA", "click 21", "say B")));
    }

    @Test
    void enchantLevelComesFromTheChat() throws Exception {
        // split(...).length - 1 counts the "Real name : " entries; 39 is the number of names in
        // the Enchantment table.
        assertEquals(39, swordInGui("click 22").split("Real name : ").length - 1);
        // Slot 21 of the enchantment menu is the one that becomes sharpness below; a word instead
        // of a number gets a warning and leaves the item unchanged.
        String notANumber = play("click 21", "say x");
        assertTrue(notANumber.contains("to Steve: §e§lEnter the value you want in the chat"));
        assertTrue(notANumber.contains("to Steve: §4§lWarn : Enter a number"));
        assertEquals("DIAMOND_SWORD x1", slot4(notANumber));
        String added = play("click 21", "say 7");
        assertEquals("DIAMOND_SWORD x1 enchants={sharpness=7}", slot4(added));
        assertTrue(added.contains("  8: ENCHANTED_BOOK x1 name=§6§lList of Enchantements lore=[DAMAGE_ALL]"));
        // Level 0 takes the enchantment off again.
        assertEquals("DIAMOND_SWORD x1", slot4(play("click 21", "say 0")));
        String listBook = play("click 8", "say x", "say hi");
        assertTrue(listBook.contains("Steve opens \"Enchantments\"") && listBook.strip().endsWith("<Steve> hi"));
    }

    @Test
    void attributeAmountMustBeANumberAboveZero() throws Exception {
        assertTrue(swordInGui("click 23").contains("  11: NETHER_STAR x1 name=§6§lGENERIC_ATTACK_DAMAGE lore=[§l§4Attack damage of an Entity.]"));
        // "x" fails the number parse and "0" fails the above-zero check; neither changes the item.
        String refused = play("click 11", "say x", "click 11", "say 0");
        assertTrue(refused.contains("to Steve: §4§lWarn : Enter a valid number"));
        assertTrue(refused.contains("to Steve: §4§lWarn : Enter a number greater than 0"));
        assertEquals("DIAMOND_SWORD x1", slot4(refused));
        String added = play("click 11", "say 2.5");
        // AttributeModifier prints its amount, operation and slot, so 2.5 shows up as an
        // ADD_NUMBER modifier for the hand.
        assertEquals("DIAMOND_SWORD x1 attributes={GENERIC_ATTACK_DAMAGE=[2.5 ADD_NUMBER HAND]}", slot4(added));
        assertTrue(added.contains("  8: ENCHANTED_BOOK x1 name=§6§lList of Attributes lore=[GENERIC_ATTACK_DAMAGE]"));
    }

    @Test
    void clickingAFlagTogglesIt() throws Exception {
        // The flag in slot 9 is toggled on and then off and slot 10 once; 53 goes back and 24
        // reopens the flag menu so its book lists what is set.
        String flags = swordInGui("click 24", "click 9", "click 10", "click 9", "click 53", "click 24");
        assertEquals("DIAMOND_SWORD x1 flags=[HIDE_ATTRIBUTES]", slot4(flags));
        assertTrue(flags.contains("  8: ENCHANTED_BOOK x1 name=§6§lList of Flags lore=[HIDE_ATTRIBUTES]"));
    }

    @Test
    void backReturnsToTheMainGuiWithTheItem() throws Exception {
        swordInGui("click 20", "say Blade");
        // 22, 23 and 24 open the enchantment, attribute and flag menus, and 53 is Back in each of
        // them.
        for (String menu : new String[] {"click 22", "click 23", "click 24"}) {
            String back = play(menu, "click 53");
            assertTrue(back.substring(back.lastIndexOf("Steve opens")).startsWith("Steve opens \"Custom Item\""));
            assertEquals("DIAMOND_SWORD x1 name=Blade", slot4(back));
        }
    }

    @Test
    void stylizeFramesTheEnchantmentsAboveTheLoreUntilClickedAgain() throws Exception {
        // Stylize on an item without enchantments changes nothing that is shown.
        assertEquals("DIAMOND_SWORD x1", slot4(swordInGui("click 25", "click 22", "click 53")));
        // Lore L, then sharpness 5, then stylize: a framed "§c Sharpness 5" block goes in front of
        // L, and HIDE_ENCHANTS hides the usual enchantment line.
        String styled = play("click 21", "say L", "click 22", "click 21", "say 5", "click 53", "click 25", "click 22");
        assertEquals("DIAMOND_SWORD x1 lore=[=============, §c Sharpness 5, =============, L]"
                + " enchants={sharpness=5} flags=[HIDE_ENCHANTS]", slot4(styled));
        // Clearing the lore (30) keeps the frame while stylize is still on.
        String loreCleared = play("click 53", "click 30", "click 22");
        assertEquals("DIAMOND_SWORD x1 lore=[=============, §c Sharpness 5, =============]"
                + " enchants={sharpness=5} flags=[HIDE_ENCHANTS]", slot4(loreCleared));
        // A second click on 25 turns stylize off and leaves an empty lore list instead of none.
        play("click 53", "click 25");
        assertEquals("DIAMOND_SWORD x1 lore=[] enchants={sharpness=5}", saved());
    }

    @Test
    void clearButtonsEachClearTheirPart() throws Exception {
        swordInGui("click 20", "say N", "click 21", "say L", "click 22", "click 21", "say 5", "click 53",
                "click 23", "click 11", "say 1", "click 53", "click 24", "click 10", "click 53", "click 25");
        // 29, 32, 33 and 34 together drop the name, the attribute, the flag and the frame, while
        // the lore and enchantments stay.
        String cleared = play("click 29", "click 32", "click 33", "click 34", "click 22");
        assertEquals("DIAMOND_SWORD x1 lore=[L] enchants={sharpness=5}", slot4(cleared));
        // 31 clears the enchantments and 30 the lore, which leaves no lore list at all.
        play("click 53", "click 31", "click 30");
        assertEquals("DIAMOND_SWORD x1", saved());
    }

    @Test
    void saveGivesTheItemCancelGivesItBackAndTheNextItemStartsClean() throws Exception {
        swordInGui("click 21", "say A", "click 45");
        String next = play("give STICK", "use 0", "pick 2", "click 4", "click 21", "say B");
        assertEquals("STICK x1 lore=[B]", slot4(next));
        // In the main GUI, 53 cancels; the stick comes back plain in slot 2, without lore B or its
        // enchantment.
        play("click 22", "click 21", "say 1", "click 53", "click 25", "click 53");
        String afterCancel = play("give BOW", "use 0", "pick 3", "click 4", "click 21", "say C");
        assertEquals("BOW x1 lore=[C]", slot4(afterCancel));
        String inventory = play("inv");
        assertTrue(inventory.contains("  1: DIAMOND_SWORD x1 lore=[A]") && inventory.contains("  2: STICK x1"));
    }

    @Test
    void playersEditApartAndOnlyTheWaitingPlayersChatIsTaken() throws Exception {
        // Steve is now waiting to type a name, but Alex is not, so Alex's line goes out as
        // ordinary chat.
        swordInGui("click 20");
        assertEquals("<Alex> hi", play("as Alex say hi").strip());
        play("as Alex /opengui", "as Alex give STICK", "as Alex use 0", "as Alex pick 1", "as Alex click 4");
        play("as Alex click 21");
        // Pending input is kept per player: Steve's line names his sword and Alex's line adds lore
        // to his stick.
        assertEquals("DIAMOND_SWORD x1 name=Blade", slot4(play("say Blade")));
        assertEquals("STICK x1 lore=[A]", slot4(play("as Alex say A")));
    }

    @Test
    void aPlayerHitSlowsTheEntityAndEveryDamagerIsSentTheDamage() throws Exception {
        // Steve hits a zombie: he is sent the damage 1.0, and the zombie is slowed for 200 at
        // amplifier 5 under 30 cloud particles; in "hurt" the zombie is the damager and is sent
        // 3.0.
        String hit = play("hit");
        assertTrue(hit.contains("to Steve: 1.0"));
        assertTrue(hit.contains("Zombie gets PotionEffect[type=SLOW, duration=200, amplifier=5]"));
        assertTrue(hit.contains("30 CLOUD particles at 2.0 -60.0 0.0"));
        assertEquals("to Zombie: 3.0", play("hurt").strip());
    }

    @Test
    void itemCreatorGivesAirForNoMaterialOrAmountAndDescribesOnlyKnownAttributes() {
        // A null material and an amount of 0 both give AIR; an attribute without a known
        // description gives "No Description".
        assertEquals(Material.AIR, new ItemCreator().create(null, 1, "x", null).getType());
        assertEquals(Material.AIR, new ItemCreator().create(Material.STICK, 0, "x", null).getType());
        assertEquals("No Description", ItemCreator.getDescription("GENERIC_SPEED"));
    }
}
