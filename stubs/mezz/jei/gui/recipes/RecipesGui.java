// Stand-in for JEI's recipe screen, which no reachable registry serves. The mod reads it only by
// reflection, so this holds just the field and method names that the mod reads: the layouts shown,
// each with its bordered rect on screen, its category's title and its slots.
package mezz.jei.gui.recipes;

import java.util.List;
import java.util.Optional;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class RecipesGui extends Screen {
    private final Layouts layouts;

    public RecipesGui(List<RecipeLayout> shown) {
        layouts = new Layouts(shown.stream().map(RecipeLayoutWithButtons::new).toList());
    }

    private record Layouts(List<RecipeLayoutWithButtons> recipeLayoutsWithButtons) {
    }

    public record RecipeLayoutWithButtons(RecipeLayout recipeLayout) {
    }

    public record RecipeLayout(Rect2i rectWithBorder, Component title, List<SlotView> slots) {
        public Rect2i getRectWithBorder() {
            return rectWithBorder;
        }

        public Category getRecipeCategory() {
            return new Category(title);
        }

        public SlotsView getRecipeSlotsView() {
            return new SlotsView(slots);
        }
    }

    public record Category(Component title) {
        public Component getTitle() {
            return title;
        }
    }

    public record SlotsView(List<SlotView> slots) {
        public List<SlotView> getSlotViews() {
            return slots;
        }
    }

    /** rect is null for a slot whose position the screen does not tell. */
    public record SlotView(ItemStack stack, Role role, Rect2i rect) {
        public Optional<ItemStack> getDisplayedItemStack() {
            return stack.isEmpty() ? Optional.empty() : Optional.of(stack);
        }

        public Role getRole() {
            return role;
        }

        public Rect2i getRect() {
            return rect;
        }
    }

    public enum Role {
        INPUT, OUTPUT
    }
}
