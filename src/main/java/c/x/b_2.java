/*
 * Writes and reads keyed entries in a Parcel, each laid out as a length int, a key int, then the
 * entry's data. On the write side b(int) opens an entry and a() goes back to fill in the length of
 * the open one, so a() has to run again after the last entry. On the read side a(int) moves
 * forward entry by entry from f toward g. b() starts a nested instance at the current position.
 */
package c.x;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import app.support.util.StringHelper;

import java.lang.reflect.Method;

public class b_2 extends a_2 {
   public final Parcel e;
   public final String h;
   public final int f;
   public final int g;
   /**
    * Maps each written key to the position of its length slot, which a() later patches.
    */
   public final SparseIntArray d_5;
   public int i;
   public int j;
   public int k;

   public b_2(Parcel parcel) {
      this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
   }

   public b_2(Parcel parcel, int startPosition, int endPosition, String prefix, ArrayMap<String, Method> writeMethods, ArrayMap<String, Method> readMethods, ArrayMap<String, Class> classes) {
      super(writeMethods, readMethods, classes);
      this.d_5 = new SparseIntArray();
      this.i = -1;
      this.j = 0;
      // k holds the key of the entry read last; -1 means no entry has been read yet.
      this.k = -1;
      this.e = parcel;
      this.f = startPosition;
      this.g = endPosition;
      this.j = startPosition;
      this.h = prefix;
   }

   @Override
   public void b(int key) {
      this.a();
      this.i = key;
      // Reserve room for the entry length, then write the key.
      this.d_5.put(key, this.e.dataPosition());
      this.e.writeInt(0);
      this.e.writeInt(key);
   }

   @Override
   public void a() {
      // Go back and fill in the length of the open entry.
      if (this.i >= 0) {
         int startDataPosition = this.d_5.get(this.i);
         int endDataPosition = this.e.dataPosition();
         this.e.setDataPosition(startDataPosition);
         // The length covers the length and key ints too: an entry opened at 100 that holds one
         // int ends at 112, so 12 is written.
         this.e.writeInt(endDataPosition - startDataPosition);
         this.e.setDataPosition(endDataPosition);
      }

   }

   @Override
   public boolean a(int key) {
      // Walk forward entry by entry until the key is found or passed.
      while(true) {
         if (this.j < this.g) {
            if (this.k == key) {
               return true;
            }

            // Keys compare as decimal strings. With k at 10 and a key of 9, "10" sorts before "9",
            // so reading goes on.
            if (String.valueOf(this.k).compareTo(String.valueOf(key)) <= 0) {
               this.e.setDataPosition(this.j);
               int entryLength = this.e.readInt();
               this.k = this.e.readInt();
               this.j += entryLength;
               continue;
            }

            return false;
         }

         return this.k == key;
      }
   }

   @Override
   public a_2 b() {
      // The child ends at j, where the next entry starts, or at g when nothing has been read yet.
      // Its prefix is built from h and two spaces, and it gets the inherited a, b and c.
      b_2 copy = new b_2(this.e, this.e.dataPosition(), this.j == this.f ? this.g : this.j, StringHelper.appendTwoStrings(new StringBuilder(), this.h, "  "), this.a, this.b, this.c);
      return copy;
   }


}
