/*
 * Compose content lambda that draws the fitness bottom navigation bar only when showNavigation is
 * set, and otherwise emits nothing. The constructor captures the controller, item list and
 * achievements module once; the runtime later calls invoke with a composer and a change bitmask,
 * and those captured values go unchanged to FitnessBottomNavigationBar.
 */
package app.navigation2;

import androidx.compose.runtime.b0_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import com.albelix.module.AchievementsModule;

import navigation.NavigationController;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import bottomnav.FitnessBottomNavigationBarKt;

public final class BottomNavigationContent implements Function2 {
   public final boolean showNavigation;
   public final NavigationController navState;
   public final List items;
   public final AchievementsModule achievements;

   public BottomNavigationContent(boolean showNavigation, NavigationController navState, List items, AchievementsModule achievements) {
      this.showNavigation = showNavigation;
      this.navState = navState;
      this.items = items;
      this.achievements = achievements;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      int changed = (Integer) changedArg;
      ComposerImpl composerImpl = (ComposerImpl) composer;
      // The second argument is false only when the low two bits of changed equal 2: changed 2
      // gives false, while changed 0 or 3 gives true.
      if (composerImpl.S(changed & 1, (changed & 3) != 2)) {
         int i = b0_2.a;
         if (this.showNavigation) {
            composerImpl.a0(-912555415);
            FitnessBottomNavigationBarKt.FitnessBottomNavigationBar(this.navState, this.items, this.achievements, composerImpl, 48);
         } else {
            composerImpl.a0(-914490962);
         }
         composerImpl.t(false);
      } else {
         composerImpl.U();
      }

      return Unit.INSTANCE;
   }
}
