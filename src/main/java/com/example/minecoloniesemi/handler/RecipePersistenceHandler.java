/*
 * Stores a list of material entries as a compressed NBT file in the game's config folder and reads
 * it back. save writes each entry's item stack, needed quantity and name as one compound in a
 * "Materials" list, and load rebuilds entries from that list. Both methods take registry lookups
 * from the current level when one is loaded, otherwise from the built-in registries. I/O failures
 * are printed rather than thrown, so a failed load returns an empty list.
 */
package com.example.minecoloniesemi.handler;

import com.example.minecoloniesemi.util.MaterialEntry;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

/**
 * Handles persistence of cached recipes to disk.
 */
public class RecipePersistenceHandler {
    
    private static final String FILE_NAME = "minecolonies_emi_cache.nbt";
    
    private static File getCacheFile() {
        // The path depends on the running client's game directory, so both methods need the
        // Minecraft instance to exist.
        return new File(Minecraft.getInstance().gameDirectory, "config/" + FILE_NAME);
    }
    
    public static void save(List<MaterialEntry> materials) {
        try {
            File file = getCacheFile();
            
            // Ensure config directory exists
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            
            // Encoding an item stack with its components needs registry lookups; the level's
            // registry access covers what the built-in fallback may not.
            HolderLookup.Provider provider = Minecraft.getInstance().level != null 
                ? Minecraft.getInstance().level.registryAccess() 
                : RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
            
            ListTag listTag = new ListTag();
            for (MaterialEntry entry : materials) {
                CompoundTag tag = new CompoundTag();
                // The whole stack is encoded, including its data components, so a later load can
                // restore the exact variant.
                tag.put("Item", entry.getItemStack().save(provider));
                tag.putInt("Quantity", entry.getQuantityNeeded());
                tag.putString("Name", entry.getItemName());
                listTag.add(tag);
            }
            
            CompoundTag root = new CompoundTag();
            root.put("Materials", listTag);
            
            // Write to disk using compressed format
            NbtIo.writeCompressed(root, file.toPath());
            System.out.println("[PERSISTENCE] Saved " + materials.size() + " items to " + file.getAbsolutePath());
            
        } catch (IOException e) {
            System.out.println("[PERSISTENCE ERROR] Failed to save cache: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * Always returns a new list: empty when the file is missing or unreadable, otherwise one entry
     * for each stored compound whose item decodes.
     */
    public static List<MaterialEntry> load() {
        List<MaterialEntry> materials = new ArrayList<>();
        File file = getCacheFile();
        
        if (!file.exists()) {
            return materials;
        }
        
        try {
            // Read from disk using compressed format
            CompoundTag root = NbtIo.readCompressed(file.toPath(), NbtAccounter.unlimitedHeap());
            
            HolderLookup.Provider provider = Minecraft.getInstance().level != null 
                ? Minecraft.getInstance().level.registryAccess() 
                : RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
            
            // The top-level list is read only if it is a list tag, and each element is read as a
            // compound. Elements of any other type are skipped.
            if (root.contains("Materials", Tag.TAG_LIST)) {
                ListTag listTag = root.getList("Materials", Tag.TAG_COMPOUND);
                for (int i = 0; i < listTag.size(); i++) {
                    CompoundTag tag = listTag.getCompound(i);
                    if (tag.contains("Item")) {
                        // An undecodable item becomes EMPTY. A missing Quantity reads as 0 and a
                        // missing Name as an empty string.
                        ItemStack stack = ItemStack.parse(provider, tag.getCompound("Item")).orElse(ItemStack.EMPTY);
                        int qty = tag.getInt("Quantity");
                        String name = tag.getString("Name");
                        
                        // Entries whose item no longer decodes are dropped. If three entries were
                        // saved and one item no longer exists in the registries, two are loaded.
                        if (!stack.isEmpty()) {
                            materials.add(new MaterialEntry(stack, qty, name));
                        }
                    }
                }
            }
            System.out.println("[PERSISTENCE] Loaded " + materials.size() + " items from cache");
            
        } catch (IOException e) {
            System.out.println("[PERSISTENCE ERROR] Failed to load cache: " + e.getMessage());
            e.printStackTrace();
        }
        
        return materials;
    }
}
