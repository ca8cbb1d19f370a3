// Example host: does at start, and as the player acts, what NeoForge, Minecraft and EMI would do for the mod.
package example;

import com.example.minecoloniesemi.MinecoloniesEmiAddon;
import com.example.minecoloniesemi.MinecoloniesEmiPlugin;
import com.example.minecoloniesemi.client.ClientSetup;
import com.example.minecoloniesemi.util.DomumOrnamentumHelper;
import com.ldtteam.blockui.BOScreen;
import com.ldtteam.blockui.Pane;
import com.ldtteam.blockui.PaneBuilders;
import com.ldtteam.blockui.Window;
import com.ldtteam.domumornamentum.DomumOrnamentum;
import com.ldtteam.domumornamentum.component.TextureData;
import com.ldtteam.domumornamentum.container.ArchitectsCutterContainer;
import com.ldtteam.domumornamentum.recipe.ArchitectsCutterRecipe;
import com.minecolonies.core.client.gui.WindowResourceList;
import com.minecolonies.core.colony.buildings.utils.BuildingBuilderResource;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.VanillaEmiRecipeCategories;
import dev.emi.emi.api.recipe.handler.EmiCraftContext;
import dev.emi.emi.api.recipe.handler.StandardRecipeHandler;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.bom.BoM;
import dev.emi.emi.recipe.EmiStonecuttingRecipe;
import dev.emi.emi.registry.EmiRecipes;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ExampleClient {
    static final String[] VANILLA_BLOCKS = { "stone", "stone_bricks", "cobblestone", "oak_planks", "spruce_planks", "dark_oak_planks" };
    /** How many blocks one cut gives, as the world's cutter recipes say. */
    static final Map<String, Integer> CUTTER_COUNTS = Map.of("shingle", 8, "shingle_slab", 16, "panel", 4);

    public static void main(String[] args) throws IOException {
        start(true);
        if (args.length > 0) {
            play(readResourceList(Path.of(args[0])));
        }
    }

    /** The loader builds the mod, registers content and fires the start events; joining a world, EMI loads its plugins. */
    public static void start(boolean withDomumOrnamentum) {
        IEventBus modBus = BusBuilder.builder().build();
        new MinecoloniesEmiAddon(modBus);
        // NeoForge finds @EventBusSubscriber classes by itself and registers each on the bus it
        // names, while this host registers only ClientSetup, and only when that bus is the game
        // bus.
        if (ClientSetup.class.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.GAME) {
            NeoForge.EVENT_BUS.register(ClientSetup.class);
        }
        for (String id : VANILLA_BLOCKS) {
            BuiltInRegistries.BLOCK.register(ResourceLocation.parse(id), new Block());
            BuiltInRegistries.ITEM.register(ResourceLocation.parse(id), new Item(new Item.Properties()));
        }
        if (withDomumOrnamentum) {
            DomumOrnamentum.register();
        }
        // NeoForge posts a RegisterEvent for each registry, while this host posts one, for items
        // only, after all content is registered.
        modBus.post(new RegisterEvent(BuiltInRegistries.ITEM));
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());

        Minecraft mc = Minecraft.getInstance();
        // The game sets the player, game mode and level when a world is joined; here they are set
        // directly, and the level gets a new recipe manager that the cutter recipes are then added
        // to.
        mc.player = new Player();
        mc.gameMode = new MultiPlayerGameMode();
        mc.level = new ClientLevel(new RecipeManager());
        if (withDomumOrnamentum) {
            CUTTER_COUNTS.forEach((block, count) -> mc.level.getRecipeManager().add(DomumOrnamentum.ARCHITECTS_CUTTER,
                    new RecipeHolder<>(DomumOrnamentum.id(block), new ArchitectsCutterRecipe(DomumOrnamentum.id(block), count))));
        }
        // EMI finds plugins through its entrypoint annotation, and its vanilla plugin builds
        // stonecutting recipes from the game's recipes; here both plugins are passed in, and the
        // two stonecutting recipes are written out by hand.
        EmiRecipes.reload(registry -> {
            // What EMI's vanilla plugin gives
            registry.addCategory(VanillaEmiRecipeCategories.STONECUTTING);
            registry.addRecipe(new EmiStonecuttingRecipe(ResourceLocation.parse("domum_ornamentum:stonecutting/shingle"),
                    stack("stone_bricks"), stack("domum_ornamentum:shingle")));
            registry.addRecipe(new EmiStonecuttingRecipe(ResourceLocation.parse("stone_bricks_from_stone_stonecutting"),
                    stack("stone"), stack("stone_bricks")));
        }, new MinecoloniesEmiPlugin());

        System.out.println("[HOST] EMI categories: " + EmiRecipes.registry.categories.stream().map(c -> c.id + " (" + c.getName().getString() + ", icon " + c.icon + ")").toList());
        EmiRecipes.manager.recipes.forEach(r -> System.out.println("[HOST] EMI recipe: " + r.getId() + " in " + r.getCategory().id));
        EmiRecipes.registry.handlers.forEach((menu, h) -> System.out.println("[HOST] EMI handler for " + menu + ": " + h.getClass().getSimpleName()));
        System.out.println("[HOST] EMI comparisons: " + EmiRecipes.registry.comparisons);
    }

    private static EmiStack stack(String id) {
        return EmiStack.of(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)));
    }

    /** One entry a line: item id;missing from player;name[;textures], textures as part=block,... or data:part=block,... */
    public static List<BuildingBuilderResource> readResourceList(Path file) throws IOException {
        List<BuildingBuilderResource> resources = new ArrayList<>();
        for (String line : Files.readAllLines(file)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] field = line.split(";");
            ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(field[0].trim())));
            if (field.length > 3) {
                String textures = field[3].trim();
                Map<ResourceLocation, Block> parts = new LinkedHashMap<>();
                CompoundTag textureData = new CompoundTag();
                for (String part : textures.replaceFirst("^data:", "").split(",")) {
                    String[] pair = part.split("=");
                    parts.put(ResourceLocation.parse(pair[0].trim()), BuiltInRegistries.BLOCK.get(ResourceLocation.parse(pair[1].trim())));
                    textureData.putString(pair[0].trim(), pair[1].trim());
                }
                if (textures.startsWith("data:")) {
                    CompoundTag data = new CompoundTag();
                    data.put("textureData", textureData);
                    stack.set(DataComponents.CUSTOM_DATA, CustomData.of(data));
                } else {
                    stack.set(DomumOrnamentum.TEXTURE_DATA, new TextureData(parts));
                }
            }
            resources.add(new BuildingBuilderResource(stack, Integer.parseInt(field[1].trim()), field[2].trim()));
        }
        return resources;
    }

    public static BOScreen openWindow(Window window) {
        BOScreen screen = new BOScreen(window);
        Minecraft.getInstance().setScreen(screen);
        return screen;
    }

    public static void moveCursor(Screen screen, int x, int y) {
        screen.render(x, y);
        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen));
    }

    /** True when a listener took the click, so the window does not get it. */
    public static boolean click(Screen screen) {
        return NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen)).isCanceled();
    }

    static void play(List<BuildingBuilderResource> resources) {
        Minecraft mc = Minecraft.getInstance();
        WindowResourceList window = new WindowResourceList(resources);
        BOScreen screen = openWindow(window);
        Pane bg = window.findPaneByID("emi_export_bg");
        Pane icon = window.findPaneByID("emi_export_icon");
        Pane hitbox = window.findPaneByID("emi_export_hitbox");
        System.out.println("[HOST] Export button tooltip: " + ((PaneBuilders.Tooltip) hitbox.getHoverPane()).getText().getString());
        int x = hitbox.getX() + hitbox.getWidth() / 2;
        int y = hitbox.getY() + hitbox.getHeight() / 2;
        for (int[] cursor : new int[][] { { x, y }, { 0, 0 }, { x, y } }) {
            moveCursor(screen, cursor[0], cursor[1]);
            System.out.println("[HOST] Cursor at (" + cursor[0] + ", " + cursor[1] + "): background width " + bg.getWidth() + ", icon x " + icon.getX());
        }
        System.out.println("[HOST] Click taken by the mod: " + click(screen));

        // The player points at a stack in EMI and opens its recipes
        EmiStack hovered = resources.stream().map(BuildingBuilderResource::getItemStack)
                .filter(DomumOrnamentumHelper::isDomumOrnamentumBlock).map(EmiStack::of)
                .findFirst().orElse(EmiStack.of(MinecoloniesEmiAddon.MATERIALS_LIST_ITEM.get()));
        EmiApi.setHoveredStack(hovered);
        List<EmiRecipe> recipes = EmiRecipes.manager.byOutput.getOrDefault(hovered, List.of());
        if (!recipes.isEmpty()) {
            EmiApi.displayRecipe(recipes.get(0));
        }

        for (BuildingBuilderResource resource : resources) {
            if (DomumOrnamentumHelper.isDomumOrnamentumBlock(resource.getItemStack())) {
                EmiStack output = EmiStack.of(resource.getItemStack());
                System.out.println("[HOST] EMI recipes for " + output + ": " + EmiRecipes.manager.byOutput.getOrDefault(output, List.of()).stream().map(EmiRecipe::getId).toList()
                        + ", default " + EmiRecipes.manager.defaults.get(output)
                        + ", BoM " + Optional.ofNullable(BoM.defaults.get(output)).map(EmiRecipe::getId).orElse(null));
            }
        }

        // The player opens the cutter with the materials at hand and presses EMI's fill button on the first cutter recipe
        EmiRecipe cutterRecipe = EmiRecipes.manager.byId.get(ResourceLocation.fromNamespaceAndPath(MinecoloniesEmiAddon.MODID, "architects_cutter_0"));
        if (cutterRecipe == null) {
            return;
        }
        for (int i = 0; i < cutterRecipe.getInputs().size(); i++) {
            ItemStack material = cutterRecipe.getInputs().get(i).getEmiStacks().get(0).getItemStack();
            material.setCount(16);
            mc.player.inventory.set(i, material);
        }
        ArchitectsCutterContainer menu = new ArchitectsCutterContainer(1, mc.player);
        @SuppressWarnings("unchecked")
        StandardRecipeHandler<AbstractContainerMenu> handler = (StandardRecipeHandler<AbstractContainerMenu>) EmiRecipes.registry.handlers.get(menu.getType());
        EmiCraftContext<AbstractContainerMenu> context = new EmiCraftContext<>(menu);
        boolean filled = handler.supportsRecipe(cutterRecipe) && handler.canCraft(cutterRecipe, context) && handler.craft(cutterRecipe, context);
        System.out.println("[HOST] Cutter filled with " + cutterRecipe.getId() + ": " + filled);
        for (int i = 0; i < 3 + cutterRecipe.getInputs().size(); i++) {
            System.out.println("[HOST] Cutter slot " + i + ": " + menu.getSlot(i).getItem());
        }
        System.out.println("[HOST] Cutter group: " + menu.getCurrentGroup() + ", button clicks sent: " + mc.gameMode.sentButtonClicks);
    }
}
