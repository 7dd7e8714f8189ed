/*
 * Runs a four-seat taxi meter screen. Tapping a seat panel either starts a trip for that seat or,
 * after confirmation, ends it. Ending a trip opens a fare dialog that can launch a QR scan, and
 * the scan result becomes a payment request. Every server answer that changes seats goes back
 * through retriveChairsInfoFromServer, which rebuilds taxiIds and chairsStatus; both lists map
 * seat N to index N-1. The advertise checkbox is kept in step with the static canAdvertise and
 * with Cache on click, resume and pause.
 */
package com.talradex.peysepar.driver.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.MainActivity;
import com.talradex.peysepar.driver.activity.QrcodeScanActivity;
import com.talradex.peysepar.driver.activity.TaxiTripsHistoryActivity;
import com.talradex.peysepar.driver.databinding.FragmentPeyMeterBinding;
import com.talradex.peysepar.driver.dialog.DialogConfirm;
import com.talradex.peysepar.driver.dialog.DialogPayTypes;
import com.talradex.peysepar.driver.dialog.PeymeterEndTripDialog;
import com.talradex.peysepar.driver.dialog.WaitDialog;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Cache;
import com.talradex.peysepar.driver.helper.Utility;
import com.talradex.peysepar.driver.model.GeneralResponse;
import com.talradex.peysepar.driver.model.PayRequest;
import com.talradex.peysepar.driver.model.TaxiEndRequest;
import com.talradex.peysepar.driver.model.TaxiEndResponse;
import com.talradex.peysepar.driver.model.TaxiGetActiveTrip;
import com.talradex.peysepar.driver.model.TaxiGetActiveTripResponse;
import com.talradex.peysepar.driver.model.TaxiStartRequest;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;
import com.talradex.peysepar.driver.services.LocationService;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PeymeterFragment extends Fragment {
    public FragmentPeyMeterBinding binding;
    @SuppressLint("StaticFieldLeak")
    public static CheckBox hasAdvertise;
    /**
     * Mirrors the checkbox and the value stored through Cache. onResume, onPause, the checkbox
     * click and makeCanAdvertise all write it.
     */
    public static Boolean canAdvertise;
    /**
     * Static, so every instance of this fragment shares it. Entry i is true when taxiIds holds a
     * trip id for seat i+1. It is also handed to the end-trip dialog.
     */
    public static List<Boolean> chairsStatus = new ArrayList<>();
    /**
     * Active trip id per seat, indexed by seat minus one; -1 marks a free seat. It always has four
     * entries after initFlags.
     */
    public List<Integer> taxiIds = new ArrayList<>();
    /**
     * Set by onCodeScan just before the scanner opens, and read by sendPayment when the scan
     * returns.
     */
    public int currentTripId;
    public int currentRent;
    public WaitDialog waitDialog;
    /**
     * Kept only so that handleDialogs can close both dialogs once a payment succeeds.
     */
    public PeymeterEndTripDialog endTripDialog;
    public DialogPayTypes peyTypesDialog;


    /**
     * Registered in onCreate because AndroidX requires result launchers to be registered before
     * the fragment is started.
     */
    public ActivityResultLauncher<Intent> barcodeLauncher;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waitDialog = new WaitDialog(requireActivity());
        barcodeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled scan, or a result with no extras, falls through to the
                    // "unreadable code" toast.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().getExtras() != null) {
                        String barcode = result.getData().getExtras().getString("scan_result");
                        sendPayment(barcode);
                    } else {
                        Toast.makeText(requireContext(), "کد خوانا نیست", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Charges the scanned card for the trip and rent that onCodeScan stored. Result 1 closes the
     * fare dialogs, -1 and -2 show their own toasts, and any other code shows nothing.
     */
    public final void sendPayment(String barcode) {
        waitDialog.show();
        PayRequest req = new PayRequest(App.car.getStrUnitId(), App.car.getStrSession(), this.currentTripId, this.currentRent, barcode);
        ApiService api = ApiClient.getClient().create(ApiService.class);
        Call<String> call = api.Taxi_PayRent(req);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                waitDialog.dismiss();
                // Once the driver has left this screen there is nothing left to show the answer on.
                if (!isAdded()) return;
                // A non-2xx status or an empty body only dismisses the wait dialog and gives the
                // driver no message.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    GeneralResponse result = new Gson().fromJson(response.body(), new TypeToken<GeneralResponse>() {
                    }.getType());
                    switch (result.getiResult()) {
                        case 1:
                            Toast.makeText(getContext(), "انجام شد", Toast.LENGTH_SHORT).show();
                            handleDialogs();
                            break;
                        case -1:
                            Toast.makeText(getContext(), "کارت معتبر نیست", Toast.LENGTH_SHORT).show();
                            break;
                        case -2:
                            Toast.makeText(getContext(), "اعتبار کافی نیست", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, Throwable t) {
                // The wait dialog is dismissed even when the fragment is detached; only the toast
                // needs a context.
                if (isAdded())
                    Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                waitDialog.dismiss();
            }
        });

    }

    /**
     * The end-trip dialog is not dismissed directly. Instead, a click on its close view is
     * simulated, so the dialog's own close handling runs.
     */
    public final void handleDialogs() {
        peyTypesDialog.dismiss();
        endTripDialog.close.callOnClick();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent container, so the root view carries no layout parameters from
        // the container.
        binding = FragmentPeyMeterBinding.inflate(getLayoutInflater());
        hasAdvertise = binding.hasAdvertise;
        // setView only wires listeners. initFlags must still run before onResume, because
        // setChairsInfo calls set() on indexes 0 to 3 and needs the lists to already hold four
        // entries.
        setView();
        initFlags();
        return binding.getRoot();
    }

    /**
     * Adding at index 0 to 3 of a freshly cleared list appends, leaving four entries in each list.
     * Because chairsStatus is static, every new view resets the shared seat state to "all free".
     */
    public final void initFlags() {
        taxiIds.clear();
        taxiIds.add(0, -1);
        taxiIds.add(1, -1);
        taxiIds.add(2, -1);
        taxiIds.add(3, -1);

        chairsStatus.clear();
        chairsStatus.add(0, false);
        chairsStatus.add(1, false);
        chairsStatus.add(2, false);
        chairsStatus.add(3, false);

    }

    public final void setView() {

        // The driver toggle is shown but can never be tapped from this screen.
        binding.toggleDriver.setEnabled(false);

        // The seat number is parsed from the panel's tag text, not fixed in code. With
        // LocationService running, an occupied seat asks for confirmation before ending its trip,
        // and a free seat starts one at once. Example: tagOne reads "1" and chairsStatus[0] is
        // false, so syncChairSeatByServer(1) runs.
        binding.chairPanOne.setOnClickListener(v -> {
            if (Utility.isServerRunning(getContext(), LocationService.class)) {
                if (getChairStatus( Integer.parseInt(binding.tagOne.getText().toString()))) {
                    new DialogConfirm(getContext(), "مسافر صندلی " + binding.tagOne.getText() + " پیاده می شود؟", "بله", "خیر", () -> {
                        syncChairReleasesByServer(Integer.parseInt(binding.tagOne.getText().toString()));
                    }).show();
                } else {
                    syncChairSeatByServer( Integer.parseInt(binding.tagOne.getText().toString()));
                }
            } else {
                Toast.makeText(getContext(), "لطفا سرویس را روشن کنید", Toast.LENGTH_SHORT).show();
            }
        });


        // Same flow as the first panel, keyed by tagTwo's text.
        binding.chairPanTwo.setOnClickListener(v -> {
            if (Utility.isServerRunning(getContext(), LocationService.class)) {
                if (getChairStatus( Integer.parseInt(binding.tagTwo.getText().toString()))) {
                    new DialogConfirm(getContext(), "مسافر صندلی " + binding.tagTwo.getText() + " پیاده می شود؟", "بله", "خیر", () -> {
                        syncChairReleasesByServer(Integer.parseInt(binding.tagTwo.getText().toString()));
                    }).show();
                } else {
                    syncChairSeatByServer( Integer.parseInt(binding.tagTwo.getText().toString()));
                }
            } else {
                Toast.makeText(getContext(), "لطفا سرویس را روشن کنید", Toast.LENGTH_SHORT).show();
            }
        });


        // Same flow, keyed by tagThree's text.
        binding.chairPanThree.setOnClickListener(v -> {
            if (Utility.isServerRunning(getContext(), LocationService.class)) {
                if (getChairStatus( Integer.parseInt(binding.tagThree.getText().toString()))) {
                    new DialogConfirm(getContext(), "مسافر صندلی " + binding.tagThree.getText() + " پیاده می شود؟", "بله", "خیر", () -> {
                        syncChairReleasesByServer(Integer.parseInt(binding.tagThree.getText().toString()));
                    }).show();
                } else {
                    syncChairSeatByServer( Integer.parseInt(binding.tagThree.getText().toString()));
                }
            } else {
                Toast.makeText(getContext(), "لطفا سرویس را روشن کنید", Toast.LENGTH_SHORT).show();
            }

        });


        // Same flow, keyed by tagFour's text.
        binding.chairPanFour.setOnClickListener(v -> {
            if (Utility.isServerRunning(getContext(), LocationService.class)) {
                if (getChairStatus( Integer.parseInt(binding.tagFour.getText().toString()))) {
                    new DialogConfirm(getContext(), "مسافر صندلی " + binding.tagFour.getText() + " پیاده می شود؟", "بله", "خیر", () -> {
                        syncChairReleasesByServer(Integer.parseInt(binding.tagFour.getText().toString()));
                    }).show();
                } else {
                    syncChairSeatByServer( Integer.parseInt(binding.tagFour.getText().toString()));
                }
            } else {
                Toast.makeText(getContext(), "لطفا سرویس را روشن کنید", Toast.LENGTH_SHORT).show();
            }
        });


        // The choice is saved on every click, not only when the screen pauses.
        binding.hasAdvertise.setOnClickListener(v -> {
            canAdvertise = binding.hasAdvertise.isChecked();
            Cache.setCanAdvertise(canAdvertise);
        });

        ((MainActivity) requireActivity()).btnTripHostory.setOnClickListener(v -> openTaxiTripsHistory());
        binding.taxiTripsHistory.setOnClickListener(v -> openTaxiTripsHistory());
    }

    public final void openTaxiTripsHistory() {
        startActivity(new Intent(getContext(), TaxiTripsHistoryActivity.class));
    }

    /**
     * Updates only the static field and Cache, not the checkbox. The checkbox catches up on the
     * next onResume, which reads the value back from Cache.
     */
    public static void makeCanAdvertise() {
        canAdvertise = true;
        Cache.setCanAdvertise(canAdvertise);
    }

    /**
     * Accepts seats 1 to 4; any other number is outside the four-entry list and throws.
     */
    public final boolean getChairStatus(int seatNumber) {
        return chairsStatus.get(seatNumber - 1);
    }

    /**
     * Starts a trip for the seat at the last known position. Only iResult 1 refreshes the seats
     * and plays the welcome audio. Any other result, or a failure, just dismisses the wait dialog
     * and leaves the panels unchanged.
     */
    public final void syncChairSeatByServer(int seatNumber) {
        waitDialog.show();
        TaxiStartRequest req = new TaxiStartRequest();
        req.setStrUnitID(App.car.getStrUnitId());
        req.setfSLat(App.lastLat);
        req.setfSLon(App.lastLng);
        req.setStrSession(App.car.getStrSession());
        req.setTiSeat(seatNumber);

        ApiService api = ApiClient.getClient().create(ApiService.class);
        Call<String> call = api.TaxiStartTrip(req);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                waitDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null) {
                    // The start-trip answer is parsed with the same response type as the end-trip
                    // answer; only its iResult is read here.
                    TaxiEndResponse responseBody = new Gson().fromJson(response.body(), new TypeToken<TaxiEndResponse>() {
                    }.getType());
                    if (responseBody.getiResult() == 1) {
                        retriveChairsInfoFromServer();
                        playWelcome();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, Throwable t) {
                Log.d("TAG", "onFailure: " + t.getMessage());
                waitDialog.dismiss();
            }
        });
    }


    /**
     * Ends the seat's trip using its id from taxiIds, sending coordinates narrowed to float. Any
     * positive iResult opens the fare dialog, which receives the shared seat lists and this
     * fragment.
     */
    public final void syncChairReleasesByServer(int seatNumber) {
        waitDialog.show();
        TaxiEndRequest req = new TaxiEndRequest();
        req.setfELat((float) App.lastLat);
        req.setfELon((float) App.lastLng);
        req.setiTaxi(getITaxi(seatNumber));
        req.setStrSession(App.car.getStrSession());
        req.setStrUnitID(App.car.getStrUnitId());

        ApiService api = ApiClient.getClient().create(ApiService.class);
        Call<String> call = api.TaxiEndTrip(req);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                waitDialog.dismiss();
                if (response != null && response.isSuccessful() && response.body() != null) {
                    TaxiEndResponse responseBody = new Gson().fromJson(response.body(), new TypeToken<TaxiEndResponse>() {
                    }.getType());
                    if (responseBody.getiResult() > 0) {
                        new PeymeterEndTripDialog(getContext(), responseBody, getChildFragmentManager(), PeymeterFragment.this, chairsStatus, taxiIds, seatNumber, new PeymeterEndTripDialog.EventListener() {
                            @Override
                            public void onClose(PeymeterEndTripDialog dialog, boolean playGoodBy, List<Boolean> chairsStatus) {
                                dialog.dismiss();
                                // The seats are refreshed from the server on every close, whether
                                // or not the goodbye audio plays.
                                retriveChairsInfoFromServer();
                                if (playGoodBy) {
                                    playGoodby();
                                }
                            }

                            @Override
                            public void onCodeScan(int rent, PeymeterEndTripDialog endTripDialog, DialogPayTypes peyTypesDialog) {
                                // The trip id is looked up again at scan time, so it reflects
                                // taxiIds as they stand then, which a refresh may have changed
                                // since the dialog opened.
                                currentTripId = getITaxi(seatNumber);
                                currentRent = rent;
                                PeymeterFragment.this.endTripDialog = endTripDialog;
                                PeymeterFragment.this.peyTypesDialog = peyTypesDialog;
                                openQrcodeReader();
                            }
                        }).show();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, Throwable t) {
                Log.d("TAG", "onFailure: " + t.getMessage());
                waitDialog.dismiss();
            }
        });
    }

    public final void openQrcodeReader() {
        barcodeLauncher.launch(new Intent(requireContext(), QrcodeScanActivity.class));
    }


    /**
     * Returns -1 for a seat with no active trip, the marker that setChairsInfo writes.
     */
    public final int getITaxi(int seatNumber) {
        return taxiIds.get(seatNumber - 1);
    }

    /**
     * The audio is stored as Base64 text in welcome.txt among the app's private files. A missing
     * or empty file means no sound.
     */
    public final void playWelcome() {
        String encVoice = readFromFile("welcome");
        if (encVoice != null && !encVoice.isEmpty()) {
            play(encVoice);
        }

    }

    /**
     * Returns an empty string, never null, when the file is missing or cannot be read. Lines are
     * joined without separators, which suits Base64 content.
     */
    public final String readFromFile(String fileName) {

        String ret = "";

        try {
            InputStream inputStream = requireContext().openFileInput(fileName + ".txt");

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString;
                StringBuilder stringBuilder = new StringBuilder();

                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            Log.e("locationService", "File not found: " + e);
        } catch (IOException e) {
            Log.e("locationService", "Can not read file: " + e);
        }

        return ret;
    }

    public final void playGoodby() {
        String encVoice = readFromFile("goodby");
        if (encVoice != null && !encVoice.isEmpty()) {
            play(encVoice);
        }
    }

    /**
     * Does nothing until App.locationService has been set. If writing the audio file fails, the
     * path passed on is null.
     */
    public void play(String passedVoiceSerial) {
        if (App.locationService != null) {
            App.locationService.play(getAudioPath(passedVoiceSerial), false);
        }
    }

    /**
     * Decodes the Base64 text and writes it to a new file named by a random UUID in the cache
     * directory. Each playback therefore creates another file instead of overwriting an earlier
     * one.
     */
    public final String getAudioPath(String passedVoiceSerial) {
        UUID uuid = UUID.randomUUID();
        String path = requireContext().getCacheDir().getAbsolutePath() + "/" + uuid + ".mp3";
        byte[] bytes = Base64.decode(passedVoiceSerial, Base64.DEFAULT);
        try {
            FileOutputStream out = new FileOutputStream(path);
            out.write(bytes);
            out.close();
            return path;

        } catch (IOException e) {
            e.printStackTrace();
            Log.d("getAudioPath", "getAudioPath: " + e.getMessage());
            return null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Without a network the panels keep the state from initFlags or the last refresh.
        if (Utility.isNetworkAvailable(requireContext()))
            retriveChairsInfoFromServer();
        canAdvertise = Cache.getCanAdvertise();
        // Restores the checkbox from Cache, so a change made through makeCanAdvertise while the
        // screen was away shows up here.
        binding.hasAdvertise.setChecked(canAdvertise);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the checkbox state so it survives until the next onResume reads it back.
        canAdvertise = binding.hasAdvertise.isChecked();
        Cache.setCanAdvertise(canAdvertise);
    }

    /**
     * Runs silently, with no wait dialog, because it is called after other requests and on every
     * resume. A failure leaves the panels as they were.
     */
    public void retriveChairsInfoFromServer() {
        TaxiGetActiveTrip req = new TaxiGetActiveTrip();
        req.setStrUnitID(App.car.getStrUnitId());
        req.setStrSession(App.car.getStrSession());

        ApiService api = ApiClient.getClient().create(ApiService.class);
        Call<String> call = api.TaxiGetActiveTrip(req);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response != null && response.isSuccessful() && response.body() != null) {
                    List<TaxiGetActiveTripResponse> responseBody = new Gson().fromJson(response.body(), new TypeToken<List<TaxiGetActiveTripResponse>>() {
                    }.getType());
                    setChairsInfo(responseBody);
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, Throwable t) {
                Log.d("TaxiGetActiveTrip", "onFailure: ");
            }
        });

    }

    /**
     * Rebuilds all seat state from the server's list of active trips, then redraws the four
     * panels. Example: one entry with seat 3, iTaxiId 57 and strSTime "08:15:30" gives taxiIds
     * [-1,-1,57,-1], chairsStatus [false,false,true,false], and start time "08:15" on panel three.
     */
    public final void setChairsInfo(List<TaxiGetActiveTripResponse> result) {
        // Reset first, so a seat missing from the response is treated as free rather than keeping
        // an old trip id.
        taxiIds.set(0, -1);
        taxiIds.set(1, -1);
        taxiIds.set(2, -1);
        taxiIds.set(3, -1);

        for (int i = 0; i < result.size(); i++) {
            // Each seat value must be 1 to 4; if the same seat appears twice, the later entry
            // wins.
            taxiIds.set((result.get(i).getSeat() - 1), result.get(i).getiTaxiId());
        }
        for (int i = 0; i < taxiIds.size(); i++) {
            // equals(-1) boxes the literal and compares values, so any stored trip id other than
            // -1 counts as occupied.
            if (!taxiIds.get(i).equals(-1)) {
                chairsStatus.set(i, true);
            } else {
                chairsStatus.set(i, false);
            }
        }

        // Empty placeholders let the loop below fill the lists by seat index; free seats keep the
        // empty text.
        List<String> addressList = new ArrayList<>();
        addressList.add("");
        addressList.add("");
        addressList.add("");
        addressList.add("");

        List<String> startTimeList = new ArrayList<>();
        startTimeList.add("");
        startTimeList.add("");
        startTimeList.add("");
        startTimeList.add("");
        for (int i = 0; i < result.size(); i++) {
            addressList.set(result.get(i).getSeat() - 1, "صندلی " + result.get(i).getSeat() + " : " + result.get(i).getStrComment());
            // Only the first five characters of the start time are kept for display.
            startTimeList.set(result.get(i).getSeat() - 1, result.get(i).getStrSTime().substring(0, 5));
        }
        // An occupied seat shows the delete icon, its start time and its address. A free seat
        // shows the checked icon, clears the time and hides the address.
        if (chairsStatus.get(0)) {
            binding.toggleOne.setImageResource(R.drawable.delete);
            binding.startTimeOne.setText(startTimeList.get(0));
            binding.addressOne.setVisibility(View.VISIBLE);
            binding.addressOne.setText(addressList.get(0));
        } else {
            binding.toggleOne.setImageResource(R.drawable.checked);
            binding.startTimeOne.setText("");
            binding.addressOne.setVisibility(View.GONE);
            binding.addressOne.setText("");
        }

        if (chairsStatus.get(1)) {
            binding.toggleTwo.setImageResource(R.drawable.delete);
            binding.startTimeTwo.setText(startTimeList.get(1));
            binding.addressTwo.setVisibility(View.VISIBLE);
            binding.addressTwo.setText(addressList.get(1));
        } else {
            binding.toggleTwo.setImageResource(R.drawable.checked);
            binding.startTimeTwo.setText("");
            binding.addressTwo.setVisibility(View.GONE);
            binding.addressTwo.setText("");
        }

        if (chairsStatus.get(2)) {
            binding.toggleThree.setImageResource(R.drawable.delete);
            binding.startTimeThree.setText(startTimeList.get(2));
            binding.addressThree.setVisibility(View.VISIBLE);
            binding.addressThree.setText(addressList.get(2));
        } else {
            binding.toggleThree.setImageResource(R.drawable.checked);
            binding.startTimeThree.setText("");
            binding.addressThree.setVisibility(View.GONE);
            binding.addressThree.setText("");
        }

        if (chairsStatus.get(3)) {
            binding.toggleFour.setImageResource(R.drawable.delete);
            binding.startTimeFour.setText(startTimeList.get(3));
            binding.addresFour.setVisibility(View.VISIBLE);
            binding.addresFour.setText(addressList.get(3));
        } else {
            binding.toggleFour.setImageResource(R.drawable.checked);
            binding.startTimeFour.setText("");
            binding.addresFour.setVisibility(View.GONE);
            binding.addresFour.setText("");
        }


    }
}
