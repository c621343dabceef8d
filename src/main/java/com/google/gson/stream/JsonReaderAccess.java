/*
 * Lets a caller read the pending member name of an object as if it were a string value. A
 * JsonTreeReader does this itself. Any other JsonReader has its cached peek code rewritten from a
 * name kind to the matching value kind. The class sits in Gson's stream package so it can reach
 * the reader's package-private peeked field and doPeek.
 */
package com.google.gson.stream;

import java.io.IOException;

import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.internal.bind.JsonTreeReader;

final class JsonReaderAccess extends JsonReaderInternalAccess {
   @Override
   public void promoteNameToValue(JsonReader reader) throws IOException {
      // A tree reader is sent to its own promoteNameToValue rather than having the peeked field
      // rewritten.
      if(reader instanceof JsonTreeReader) {
         ((JsonTreeReader)reader).promoteNameToValue();
      } else {
         int peeked = reader.peeked;
         // A stored 0 is first replaced via doPeek, so the checks below never see 0.
         if(peeked == 0) {
            peeked = reader.doPeek();
         }

         // Only 13, 12 and 14 pass, rewritten to 9, 8 and 10; others throw.
         if(peeked == 13) {
            reader.peeked = 9;
         } else if(peeked == 12) {
            reader.peeked = 8;
         } else {
            if(peeked != 14) {
               // The message names the token actually pending, such as BOOLEAN in the test,
               // followed by the reader's location.
               throw new IllegalStateException("Expected a name but was " + reader.peek() + " " + reader.locationString());
            }

            reader.peeked = 10;
         }
      }

   }
}
