// Stand-in for the Curios inventory of an entity.
package top.theillusivec4.curios.api.type.capability;

import com.google.common.collect.Multimap;

import java.util.Map;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/**
 * Only three of the real interface's many methods.
 */
public interface ICuriosItemHandler {
    Map<String, ICurioStacksHandler> getCurios();

    void addPermanentSlotModifiers(Multimap<String, AttributeModifier> modifiers);

    void reset();
}
