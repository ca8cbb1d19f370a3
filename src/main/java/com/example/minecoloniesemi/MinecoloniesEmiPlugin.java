package com.example.minecoloniesemi;

import com.example.minecoloniesemi.handler.ArchitectsCutterRecipeHandler;
import com.example.minecoloniesemi.handler.RecipePersistenceHandler;
import com.example.minecoloniesemi.recipe.MinecoloniesArchitectsCutterCategory;
import com.example.minecoloniesemi.recipe.MinecoloniesEmiRecipeCategory;
import com.example.minecoloniesemi.recipe.MinecoloniesMaterialsRecipe;
import com.example.minecoloniesemi.recipe.MutableArchitectsCutterRecipe;
import com.example.minecoloniesemi.util.DomumOrnamentumHelper;
import com.example.minecoloniesemi.util.MaterialEntry;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.VanillaEmiRecipeCategories;
import dev.emi.emi.api.stack.Comparison;
import dev.emi.emi.api.stack.EmiStack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;

@EmiEntrypoint
public class MinecoloniesEmiPlugin implements EmiPlugin {
    
    private static MinecoloniesMaterialsRecipe materialsRecipe;
    private static List<MutableArchitectsCutterRecipe> cutterRecipes = new ArrayList<>();
    
    private static List<MutableArchitectsCutterRecipe> previousCutterRecipes = new ArrayList<>();
    
    private static boolean initialized = false;
    private static boolean isLoading = false;

    @Override
    public void register(EmiRegistry registry) {
        try {
            registry.addCategory(MinecoloniesEmiRecipeCategory.MATERIALS);
            materialsRecipe = new MinecoloniesMaterialsRecipe();
            registry.addRecipe(materialsRecipe);
            
            registry.addCategory(MinecoloniesArchitectsCutterCategory.ARCHITECTS_CUTTER);
            
            // Register Architect's Cutter Handler
            try {
                MenuType<?> cutterMenuType = BuiltInRegistries.MENU.get(
                    ResourceLocation.fromNamespaceAndPath("domum_ornamentum", "architects_cutter"));
                // The cutter handler is only added when that menu type is registered, so the
                // plugin still loads without that mod.
                if (cutterMenuType != null) {
                    // Use unsafe cast to avoid generic type mismatch
                    @SuppressWarnings("unchecked")
                    MenuType<AbstractContainerMenu> typedMenuType = (MenuType<AbstractContainerMenu>) cutterMenuType;
                    registry.addRecipeHandler(typedMenuType, new ArchitectsCutterRecipeHandler());
                }
            } catch (Exception e) {
                System.out.println("MinecoloniesEMI: Error registering recipe handler: " + e.getMessage());
            }

            // Configure component comparison for all DO items
            // We iterate over all items in the registry and check their namespace
            int doItemsConfigured = 0;
            // Items from that mod differing only in components count as distinct stacks, so each
            // variant can have its own recipe.
            for (Item item : BuiltInRegistries.ITEM) {
                ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
                if (id.getNamespace().equals("domum_ornamentum")) {
                    // DO items with different components are treated as different stacks
                    registry.setDefaultComparison(item, Comparison.compareComponents());
                    doItemsConfigured++;
                }
            }
            System.out.println("MinecoloniesEMI: Configured NBT comparison for " + doItemsConfigured + " DO items");

            // Drop DO's own stonecutting recipes
            registry.removeRecipes(recipe -> {
                if (recipe.getId() != null && recipe.getId().getNamespace().equals("domum_ornamentum")) {
                    return recipe.getCategory() == VanillaEmiRecipeCategories.STONECUTTING;
                }
                return false;
            });

            System.out.println("MinecoloniesEMI: Loading persisted recipes...");
            List<MaterialEntry> loaded = RecipePersistenceHandler.load();
            // Nothing persisted means no cutter recipes are registered at start-up; they are only
            // added later through the index update.
            if (!loaded.isEmpty()) {
                // Manually trigger update logic to populate internal lists
                materialsRecipe.updateMaterials(loaded);
                updateArchitectsCutterRecipes(loaded);
                
                // Register the active cutter recipes
                int registeredCount = 0;
                // Only recipes filled from the persisted list are active; inactive pool slots are
                // kept out of EMI.
                for (MutableArchitectsCutterRecipe recipe : cutterRecipes) {
                    if (recipe.isActive()) {
                        registry.addRecipe(recipe);
                        registeredCount++;
                    }
                }
                System.out.println("MinecoloniesEMI: Loaded " + registeredCount + " recipes and " + loaded.size() + " materials from persistence.");
            }

            // Updates from outside are ignored until this point, since the materials recipe and
            // categories exist only after registration.
            initialized = true;

            System.out.println("MinecoloniesEMI: Plugin initialized.");
        } catch (Exception e) {
            System.out.println("MinecoloniesEMI: ERROR during registration: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    public static void updateAndShowMaterials(List<MaterialEntry> materials, boolean openScreen) {
        // While loading, saving is skipped so that loading does not write straight back what it
        // just read.
        if (!isLoading) {
            RecipePersistenceHandler.save(materials);
        }
        
        // Before register has run there is nothing to update; the list is still saved above so it
        // survives until then.
        if (!initialized || materialsRecipe == null) {
            return;
        }

        // An empty list leaves the previous recipes shown instead of clearing them.
        if (materials.isEmpty()) return;

        try {
            materialsRecipe.updateMaterials(materials);
            updateArchitectsCutterRecipes(materials);

            // Only open the recipe screen if explicitly requested
            if (openScreen) {
                EmiApi.displayRecipe(materialsRecipe);
            }
            
            updateEmiIndex(cutterRecipes);
        } catch (Exception e) {
            System.out.println("MinecoloniesEMI: Error updating materials: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private static void updateEmiIndex(List<MutableArchitectsCutterRecipe> activeRecipes) {
        // EMI's index is mutated on the client thread to avoid racing with EMI's own reads of
        // these maps.
        Minecraft.getInstance().execute(() -> {
            try {
                Class<?> recipesClass = Class.forName("dev.emi.emi.registry.EmiRecipes");
                Field managerField = recipesClass.getDeclaredField("manager");
                managerField.setAccessible(true);
                Object manager = managerField.get(null);
                if (manager == null) return;

                // Get internal maps via Reflection to access byOutput and defaults
                Class<?> managerClass = manager.getClass();
                Field byOutputField = managerClass.getDeclaredField("byOutput");
                byOutputField.setAccessible(true);
                // EMI's internal fields are read by name, so a renamed or removed field throws and
                // the outer catch silently abandons the whole update.
                @SuppressWarnings("unchecked")
                Map<EmiStack, List<EmiRecipe>> byOutput = (Map<EmiStack, List<EmiRecipe>>) byOutputField.get(manager);
                
                // Get byId map so the recipes can be found by ID
                Field byIdField = managerClass.getDeclaredField("byId");
                byIdField.setAccessible(true);
                @SuppressWarnings("unchecked")
                Map<ResourceLocation, EmiRecipe> byId = (Map<ResourceLocation, EmiRecipe>) byIdField.get(manager);

                // Also update the main 'recipes' list to ensure consistency
                Field recipesField = managerClass.getDeclaredField("recipes");
                recipesField.setAccessible(true);
                @SuppressWarnings("unchecked")
                List<EmiRecipe> allRecipes = (List<EmiRecipe>) recipesField.get(manager);

                // Try to get defaults map (might not exist in all EMI versions)
                Map<EmiStack, ResourceLocation> defaults = null;
                try {
                    Field defaultsField = managerClass.getDeclaredField("defaults");
                    defaultsField.setAccessible(true);
                    defaults = (Map<EmiStack, ResourceLocation>) defaultsField.get(manager);
                } catch (NoSuchFieldException ignored) {
                    // defaults field not present in this EMI version
                }

                // Ensure allRecipes list is mutable
                List<EmiRecipe> mutableRecipes = new ArrayList<>(allRecipes);
                boolean listModified = false;

                for (MutableArchitectsCutterRecipe recipe : activeRecipes) {
                    if (recipe.isActive()) {
                        // Add to recipes list if missing
                        if (!mutableRecipes.contains(recipe)) {
                            mutableRecipes.add(recipe);
                            listModified = true;
                        }

                        // Add to ID map
                        if (byId != null && recipe.getId() != null) {
                            // A put on an unmodifiable map throws, so the map is copied, the copy
                            // is stored back into the manager, and later puts go to the copy.
                            try {
                                byId.put(recipe.getId(), recipe);
                            } catch (UnsupportedOperationException e) {
                                // Fallback for unmodifiable map
                                Map<ResourceLocation, EmiRecipe> mutableById = new HashMap<>(byId);
                                mutableById.put(recipe.getId(), recipe);
                                byIdField.set(manager, mutableById);
                                byId = mutableById; // Update reference for subsequent operations
                            }
                        }

                        for (EmiStack output : recipe.getOutputs()) {
                            // 1. Strict key
                            handleRecipeList(byOutput, output.copy(), recipe, defaults);
                            
                            // 2. Plain item key without components
                            if (output.getItemStack().has(DataComponents.CUSTOM_DATA)) {
                                // Outputs carrying custom data are also indexed under the bare
                                // item, so a lookup on the plain item finds this recipe too.
                                handleRecipeList(byOutput, EmiStack.of(output.getItemStack().getItem()), recipe, defaults);
                            }
                        }
                    }
                }
                
                if (listModified) {
                    recipesField.set(manager, mutableRecipes);
                }

            } catch (Throwable t) {
                // Best-effort; failures are ignored silently
            }
        });
    }

    private static void updateArchitectsCutterRecipes(List<MaterialEntry> materials) {
        // Fetch real recipe counts from the world
        Map<Item, Integer> recipeCounts = new HashMap<>();
        try {
            if (Minecraft.getInstance().level != null) {
                RecipeManager manager = Minecraft.getInstance().level.getRecipeManager();
                ResourceLocation typeId = ResourceLocation.fromNamespaceAndPath("domum_ornamentum", "architects_cutter");
                RecipeType<?> cutterType = BuiltInRegistries.RECIPE_TYPE.get(typeId);
                
                if (cutterType != null) {
                    // The raw cast lets an unknown recipe type be passed to the generic lookup;
                    // counts are read by reflection because that recipe class is not linked at
                    // compile time.
                    List<RecipeHolder<?>> recipes = manager.getAllRecipesFor((RecipeType) cutterType);
                    for (RecipeHolder<?> holder : recipes) {
                        try {
                            Object recipeObj = holder.value();
                            Class<?> clazz = recipeObj.getClass();
                            Method getBlockName = clazz.getMethod("getBlockName");
                            ResourceLocation blockId = (ResourceLocation) getBlockName.invoke(recipeObj);
                            Method getCount = clazz.getMethod("getCount");
                            int count = (int) getCount.invoke(recipeObj);
                            
                            if (blockId != null && count > 0) {
                                Item item = BuiltInRegistries.ITEM.get(blockId);
                                if (item != Items.AIR) {
                                    // If several recipes name the same block, the last one read
                                    // wins.
                                    recipeCounts.put(item, count);
                                }
                            }
                        } catch (Exception e) {
                            // Ignore individual recipe read errors
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("[RECIPE ERROR] Failed to load recipe counts: " + e.getMessage());
        }

        // Counts only entries that produced a recipe, so it is both the next pool slot and, at the
        // end, the number of active recipes.
        int recipeIndex = 0;
        for (MaterialEntry entry : materials) {
            // Check if it's a Domum Ornamentum block
            if (!DomumOrnamentumHelper.isDomumOrnamentumBlock(entry.getItemStack())) {
                continue;
            }

            // Try to extract ALL base materials
            List<ItemStack> baseMaterials = DomumOrnamentumHelper.extractAllBaseMaterials(entry.getItemStack());

            // If no base materials found, skip this entry
            if (baseMaterials.isEmpty()) {
                continue;
            }

            // Reuse or create recipe from pool
            MutableArchitectsCutterRecipe recipe;
            // Recipe objects are reused by position rather than recreated, so objects already
            // handed to EMI stay the same and only their contents change.
            if (recipeIndex < cutterRecipes.size()) {
                recipe = cutterRecipes.get(recipeIndex);
            } else {
                // Pool too small, create a new one and add to pool
                recipe = new MutableArchitectsCutterRecipe(recipeIndex);
                cutterRecipes.add(recipe);
            }

            // Update recipe with all materials
            ItemStack outputStack = entry.getItemStack().copy();
            
            // Set the correct count if available
            int count = recipeCounts.getOrDefault(outputStack.getItem(), 1);
            if (count > 1) {
                outputStack.setCount(count);
            }

            recipe.updateRecipe(baseMaterials, outputStack);

            // Register this recipe with EMI's BoM as the default, now that it holds its new output
            setRecipeAsDefault(recipe);

            recipeIndex++;
        }
        
        // Clear remaining recipes in pool (hide them)
        // This ensures that if there are fewer materials than before, the extra slots become empty
        for (int i = recipeIndex; i < cutterRecipes.size(); i++) {
            MutableArchitectsCutterRecipe recipe = cutterRecipes.get(i);
            if (recipe.isActive()) {
                recipe.clear();
            }
        }
        
        System.out.println("[RECIPE] Updated " + recipeIndex + " recipes. Total pool size: " + cutterRecipes.size());
    }
    
    // Helper to set a recipe as default for its output in EMI
    private static void setRecipeAsDefault(EmiRecipe recipe) {
        try {
            // Calls EMI's BoM (Bill of Materials) addRecipe via reflection
            Class<?> bomClass = Class.forName("dev.emi.emi.bom.BoM");
            Method addRecipeMethod = bomClass.getMethod("addRecipe", EmiRecipe.class);
            addRecipeMethod.invoke(null, recipe);
        } catch (Exception e) {
            System.out.println("MinecoloniesEMI: Failed to set BoM default: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private static void handleRecipeList(Map<EmiStack, List<EmiRecipe>> byOutput, EmiStack key, MutableArchitectsCutterRecipe recipe, Map<EmiStack, ResourceLocation> defaults) {
        List<EmiRecipe> recipeList = byOutput.get(key);
        if (recipeList == null) {
            // If list doesn't exist, create it. We do this to ensure our recipe handles the item.
            recipeList = new ArrayList<>();
            recipeList.add(0, recipe);
            byOutput.put(key, recipeList);
        } else {
            // Try to modify in place
            try {
                // Remove all recipes that are not MutableArchitectsCutterRecipe instances
                recipeList.removeIf(r -> !(r instanceof MutableArchitectsCutterRecipe));
                
                // Ensure our recipe is first
                recipeList.remove(recipe);
                recipeList.add(0, recipe);
            } catch (UnsupportedOperationException e) {
                // If list is immutable, create copy and put back
                recipeList = new ArrayList<>(recipeList);
                recipeList.removeIf(r -> !(r instanceof MutableArchitectsCutterRecipe));
                recipeList.remove(recipe);
                recipeList.add(0, recipe);
                byOutput.put(key, recipeList);
            }
        }
        
        // 3. Override defaults to ensure this is the "selected" recipe in the UI
        if (defaults != null && recipe.getId() != null) {
            defaults.put(key, recipe.getId());
        }
    }
}
