/*
 * Builds four shared static values once, when the class is initialised: two s_2 instances over
 * p_2.B and p_2.C, and two t_2 instances over r_2.y and r_2.z.
 */
package app.config;

import cf.m_2;
import cf.s_2;
import cf.t_2;

import reward2.p_2;

import app.feedback.r_2;

public abstract class FlagConstants {

   public static final s_2 primaryFlag;

   public static final s_2 secondaryFlag;

   public static final t_2 primaryMode;

   public static final t_2 secondaryMode;

   static {
      // Every instance is built with kind 0 when m_2.a is set, otherwise with kind 1.
      p_2 primaryFactory = p_2.B;
      // m_2.a is read only once here, so all four fields get the same kind, and a later change to
      // that flag does not affect them. Each final field is assigned on both branches, as the
      // compiler requires.
      boolean enabled = m_2.a;
      if(enabled) {
         primaryFlag = new s_2(0, primaryFactory);
      } else {
         primaryFlag = new s_2(1, primaryFactory);
      }

      p_2 secondaryFactory = p_2.C;
      if(enabled) {
         secondaryFlag = new s_2(0, secondaryFactory);
      } else {
         secondaryFlag = new s_2(1, secondaryFactory);
      }

      r_2 primaryModeFactory = r_2.y;
      if(enabled) {
         primaryMode = new t_2(0, primaryModeFactory);
      } else {
         primaryMode = new t_2(1, primaryModeFactory);
      }

      r_2 secondaryModeFactory = r_2.z;
      if(enabled) {
         secondaryMode = new t_2(0, secondaryModeFactory);
      } else {
         secondaryMode = new t_2(1, secondaryModeFactory);
      }
   }
}
