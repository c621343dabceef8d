package com.google.gson.c;

import java.io.IOException;

import com.google.gson.a.a.g;
import com.google.gson.a.u;

final class b extends u {
   @Override
   public void a(a reader) throws IOException {
      if(reader instanceof g) {
         ((g)reader).o();
      } else {
         int peeked = reader.i;
         // A stored 0 is first replaced via access$4100, so the checks below never see 0.
         if(peeked == 0) {
            peeked = a.access$4100(reader);
         }

         // Only 13, 12 and 14 pass, rewritten to 9, 8 and 10; others throw.
         if(peeked == 13) {
            reader.i = 9;
         } else if(peeked == 12) {
            reader.i = 8;
         } else {
            if(peeked != 14) {
               throw new IllegalStateException("Expected a name but was " + reader.f() + "  at line " + reader.u() + " column " + reader.v());
            }

            reader.i = 10;
         }
      }

   }
}
