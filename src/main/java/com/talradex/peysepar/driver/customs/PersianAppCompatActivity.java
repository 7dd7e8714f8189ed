package com.talradex.peysepar.driver.customs;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.formdesigner.databse.PeyseparDatabase;

/**
 * Base activity. The first onCreate builds a Room database into the shared static field before the
 * superclass runs; later activities reuse it.
 */
public class PersianAppCompatActivity extends AppCompatActivity {

    public static PeyseparDatabase database;


    public PersianAppCompatActivity() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Queries may run on the UI thread. A version change with no migration drops and recreates
        // the tables.
        if (database == null) {
            database = Room.databaseBuilder(getApplicationContext(),
                            PeyseparDatabase.class, getString(R.string.PersistenceDataBaseInsurance))
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }

        super.onCreate(savedInstanceState);

    }
}
