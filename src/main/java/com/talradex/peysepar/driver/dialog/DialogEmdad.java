/*
 * Builds a relief request form in a dialog. It reverse-geocodes the given location into the
 * address field, fills three spinners from server lookups, and, after confirmation and validation,
 * posts the form and maps the server's numeric result to either a toast or the caller's handler.
 * The constructor's call order matters, because getCarTypes notifies carTypeAdapter, which
 * setSpinners creates. Each spinner is backed by a title list shared with its adapter and a
 * parallel id list, so a selected position indexes straight into the ids. All network calls are
 * asynchronous Retrofit calls whose callbacks update the views.
 */
package com.talradex.peysepar.driver.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.talradex.peysepar.driver.R;
import com.talradex.peysepar.driver.activity.EmdadActivity;
import com.talradex.peysepar.driver.databinding.DialogEmdadBinding;
import com.talradex.peysepar.driver.helper.App;
import com.talradex.peysepar.driver.helper.Toaster;
import com.talradex.peysepar.driver.model.EmdadRequest;
import com.talradex.peysepar.driver.model.GeneralResponse;
import com.talradex.peysepar.driver.model.Geocoding;
import com.talradex.peysepar.driver.model.GetGPSType;
import com.talradex.peysepar.driver.model.Reason4RequestResponse;
import com.talradex.peysepar.driver.model.ReliefRequestTypeResponse;
import com.talradex.peysepar.driver.services.ApiClient;
import com.talradex.peysepar.driver.services.ApiService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class DialogEmdad extends Dialog {

    /**
     * These title lists are the adapters' backing data. The adapters wrap these same instances, so
     * the lists are cleared and refilled in place rather than reassigned.
     */
    public List<String> carTypeTitles = new ArrayList<>();
    public List<String> relifeRequestTypeTitles = new ArrayList<>();
    public List<String> problemTypeTitles = new ArrayList<>();

    /**
     * Parallel to the title lists: index i here is the id for title i. They are only ever appended
     * to, so each loader is meant to run once per dialog.
     */
    public List<Integer> carTypeIds = new ArrayList<>();
    public List<Integer> reliferequestsIds = new ArrayList<>();
    public List<Integer> problemTypeIds = new ArrayList<>();
    public ArrayAdapter<String> carTypeAdapter;
    public ArrayAdapter<String> relifeRequestTypeAdapter;
    public ArrayAdapter<String> problemTypeAdapter;
    public DialogEmdadBinding binding;
    public EventHandler handler;
    /**
     * Used both for reverse geocoding and as the coordinates sent with the request, so it must not
     * be null.
     */
    public LatLng location;
    /**
     * Supplies the fragment manager for the plate picker opened in clicks.
     */
    public EmdadActivity activity;

    /**
     * Used for the confirmation AlertDialog and the toasts in tripInsertResult.
     */
    public Context context;


    public DialogEmdad(Context context,
                       EmdadActivity activity,
                       LatLng location,
                       EventHandler handler) {
        super(context);
        this.handler = handler;
        this.activity = activity;
        this.location = location;
        this.context = context;


        binding = DialogEmdadBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setAddress(location);
        clicks();
        // Must come before getCarTypes, which calls notifyDataSetChanged on carTypeAdapter before
        // sending its request.
        setSpinners();
        getCarTypes();
        getRelifeTypes();
        getReasons();
    }

    public final void getCarTypes() {
        carTypeAdapter.notifyDataSetChanged();
        ApiService service = ApiClient.getClient().create(ApiService.class);
        service.GetGPSType().enqueue(new Callback<List<GetGPSType>>() {
            @Override
            public void onResponse(Call<List<GetGPSType>> call, retrofit2.Response<List<GetGPSType>> response) {
                // Retrofit has already parsed the body into a list here, unlike the other two
                // loaders, which receive a raw string and parse it with Gson.
                if (response != null && response.isSuccessful() && response.body() != null) {
                    try {

                        List<String> titles = new ArrayList<>();

                        // Each title and its id are added in the same iteration, which keeps
                        // spinner positions aligned with ids.
                        for (GetGPSType item : response.body()) {
                            titles.add(item.getStrComment());
                            carTypeIds.add(item.getTiGPSType());
                        }
                        // The titles are swapped in all at once, then the adapter is told to
                        // redraw; the ids were appended directly in the loop.
                        carTypeTitles.clear();
                        carTypeTitles.addAll(titles);
                        carTypeAdapter.notifyDataSetChanged();

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<List<GetGPSType>> call, Throwable t) {
                // On failure this spinner stays empty, which later makes sendRequest stop with -4.
                Log.d("getcar", "onFailure: " + t.getLocalizedMessage());
            }
        });


    }

    public final void getRelifeTypes() {
        ApiService service = ApiClient.getClient().create(ApiService.class);
        service.ReliefRequestType().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (response.isSuccessful() && response.body() != null) {

                    try {

                        // The anonymous TypeToken subclass captures the generic type
                        // List<ReliefRequestTypeResponse>, which a plain class literal cannot
                        // express.
                        List<ReliefRequestTypeResponse> items = new Gson().fromJson(response.body(),
                                new TypeToken<List<ReliefRequestTypeResponse>>() {
                                }.getType());
                        // Gson returns null for an empty body or a JSON null; the spinner is then
                        // left as it was.
                        if (items == null) {
                            return;
                        }
                        List<String> titles = new ArrayList<>();

                        for (ReliefRequestTypeResponse item : items) {
                            titles.add(item.getStrComment());
                            reliferequestsIds.add(item.getTiReliefRequestType());
                        }
                        relifeRequestTypeTitles.clear();
                        relifeRequestTypeTitles.addAll(titles);
                        relifeRequestTypeAdapter.notifyDataSetChanged();

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("getrelife", "onFailure: " + t.getMessage());

            }
        });
    }

    public final void getReasons() {


        ApiService service = ApiClient.getClient().create(ApiService.class);
        service.Reason4Request().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {

                        // Same raw-string parsing as getRelifeTypes, feeding the problem-type
                        // spinner.
                        List<Reason4RequestResponse> items = new Gson().fromJson(response.body(),
                                new TypeToken<List<Reason4RequestResponse>>() {
                                }.getType());
                        if (items == null) {
                            return;
                        }

                        List<String> titles = new ArrayList<>();

                        for (Reason4RequestResponse item : items) {
                            titles.add(item.getStrComment());
                            problemTypeIds.add(item.getTiReason4Request());
                        }
                        problemTypeTitles.clear();
                        problemTypeTitles.addAll(titles);
                        problemTypeAdapter.notifyDataSetChanged();

                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                Log.d("reasons", "onFailure: " + t.getMessage());

            }
        });
    }

    public final void setAddress(LatLng location) {
        Geocoding geocoding = new Geocoding();
        // The request carries only the coordinates; the reply reuses the same type with the
        // address filled in.
        geocoding.setfLat(location.latitude);
        geocoding.setfLon(location.longitude);
        ApiService service = ApiClient.getClient().create(ApiService.class);
        service.ReverseGeocoding(geocoding).enqueue(new Callback<Geocoding>() {
            @Override
            public void onResponse(Call<Geocoding> call, retrofit2.Response<Geocoding> response) {
                // On any unusable reply the address field stays as it was, and isValid then blocks
                // sending while it is empty.
                if (response == null || !response.isSuccessful() || response.body() == null) {
                    return;
                }
                String address = response.body().getStrAddress();
                binding.etAddress.setText(address);
            }

            @Override
            public void onFailure(Call<Geocoding> call, Throwable t) {
                App.logger(t.getLocalizedMessage());
            }
        });

    }

    public final void setSpinners() {
        // The adapters wrap the title lists directly, so later changes to those lists appear after
        // notifyDataSetChanged.
        carTypeAdapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner, carTypeTitles);
        relifeRequestTypeAdapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner,
                relifeRequestTypeTitles);
        problemTypeAdapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner, problemTypeTitles);
        binding.spnCarType.setAdapter(carTypeAdapter);
        binding.ReliefRequestType.setAdapter(relifeRequestTypeAdapter);
        binding.spnProblemType.setAdapter(problemTypeAdapter);
    }

    public final void clicks() {
        binding.btSubmit.setOnClickListener(v -> {
            validateAndSendRequest();
        });

        binding.btnClose.setOnClickListener(v -> dismiss());

        binding.plateTwo.setOnClickListener(v -> {
            FragmentManager fm = activity.getSupportFragmentManager();
            // Removes any earlier picker under the same tag, so only one is shown at a time.
            Fragment prev = fm.findFragmentByTag("dialogPelak");
            if (prev != null) {
                fm.beginTransaction().remove(prev).commit();
            }
            // The picked title is written back into plateTwo, which generatePelak then includes.
            DialogPelak dialog = new DialogPelak(titlePelak -> binding.plateTwo.setText(titlePelak));
            dialog.show(fm, "dialogPelak");
        });
    }

    public final void validateAndSendRequest() {
        // Validation runs only after the positive button is pressed; the negative button checks
        // nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage("آیا از ارسال درخواست مطمئن هستید؟")
                .setPositiveButton("بله", (di, i) -> {
                    // isValid shows its own messages, so the failing case only closes the prompt.
                    if (isValid()) {
                        sendRequest();
                    } else {
                        di.dismiss();
                    }
                })
                .setNegativeButton("خیر", (di, i) -> {
                    di.dismiss();
                });
        builder.create().show();

    }

    public final void sendRequest() {
        EmdadRequest request = new EmdadRequest();
        // The user id and session come from App.car, which must be set before a request is
        // submitted.
        request.setiSystemUser(App.car.getId());
        request.setStrSession(App.car.getStrSession());
        request.setStrApplicantMobile(binding.etMobile.getText().toString());
        request.setStrApplicantName(binding.etName.getText().toString());
        request.setStrApplicantFamily(binding.etFamily.getText().toString());
        request.setStrSourceAddress(binding.etAddress.getText().toString());
        // The coordinates are narrowed from double to float to fit the request fields.
        request.setFsLat((float) location.latitude);
        request.setFsLon((float) location.longitude);
        request.setStrComment(binding.etDescription.getText().toString());
        // All three lists must be loaded. With an empty spinner the position is
        // AdapterView.INVALID_POSITION (-1), and the request is not sent.
        if (binding.ReliefRequestType.getSelectedItemPosition() < 0
                || binding.spnProblemType.getSelectedItemPosition() < 0
                || binding.spnCarType.getSelectedItemPosition() < 0) {
            tripInsertResult(-4);
            return;
        }
        // The selected position indexes straight into the id list; for example, position 2 sends
        // reliferequestsIds.get(2).
        request.setTiReliefRequestType(reliferequestsIds.get(binding.ReliefRequestType.getSelectedItemPosition()));
        request.setTiReason4Request(problemTypeIds.get(binding.spnProblemType.getSelectedItemPosition()));
        request.setTiGPSType(carTypeIds.get(binding.spnCarType.getSelectedItemPosition()));
        request.setStrColor(binding.etCarColor.getText().toString());
        request.setStrPlak(generatePelak());
        request.setbGive2MySelf(binding.giveMe.isChecked());

        ApiService service = ApiClient.getClient().create(ApiService.class);
        service.InsertTrip4Passenger2(request).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (response == null || !response.isSuccessful() || response.body() == null) {
                    // -4 is this class's code for a reply that can't be used.
                    tripInsertResult(-4);
                    return;
                }

                GeneralResponse generalResponse = null;
                try {
                    // The body arrives as a raw string and is parsed here; malformed JSON is
                    // swallowed, leaves generalResponse null, and is reported as -4.
                    generalResponse = new Gson()
                            .fromJson(response.body(), new TypeToken<GeneralResponse>() {
                            }.getType());
                } catch (JsonSyntaxException ignored) {
                }
                if (generalResponse == null) {
                    tripInsertResult(-4);
                    return;
                }
                tripInsertResult(generalResponse.getiResult());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d("saverequest", "onFailure: " + t.getMessage());
                // -1 stands for a failed connection.
                tripInsertResult(-1);
            }
        });
    }



    /**
     * Negative codes and 0 show a toast and keep the dialog open. Any other value, such as 1 or
     * 37, counts as success and passes the dialog to handler.onSubmit, which is left to close it.
     * -4 and -1 are produced by this class; the other values come from the server's iResult.
     */
    public void tripInsertResult(Integer result) {
        if (result == -4) {
            Toaster.shorter(context, "خطا در اطلاعات دریافتی از سرور");
        } else if (result == -1) {
            Toaster.shorter(context, "خطا در برقراری ارتباط");
        } else if (result == 0) {
            Toaster.shorter(context, "سفر شما قبلا ثبت شده است");
        } else if (result == -2) {
            Toaster.longer(context, "بازه ی زمانی درخواست شما به پایان رسیده است، لطفا در بازه مجاز اقدام به ثبت درخواست نمایید");
        }else if (result == -5) {
            Toaster.shorter(context,"خطایی رخ داد : کد");
        }else {
            handler.onSubmit(this);
        }


    }

    /**
     * Joins the four plate parts with commas after trimming each one; for example, "a", "b ", "c",
     * "d" gives "a,b,c,d".
     */
    public final String generatePelak() {
        return binding.plateOne.getText().toString().trim() + "," +
                binding.plateTwo.getText().toString().trim() + "," +
                binding.plateThree.getText().toString().trim() + "," +
                binding.plateFour.getText().toString().trim();
    }


    /**
     * Receives the dialog itself, so the caller can dismiss it or read from it.
     */
    public interface EventHandler {
        void onSubmit(DialogEmdad dialog);
    }


    /**
     * Checks name, family, mobile, plate, colour and address in that order and stops at the first
     * empty one. Text fields get an inline error, while the plate and address get a toast. Returns
     * true only when all are filled.
     */
    public final boolean isValid() {
        // Clears marks left by an earlier attempt, so only the current first failure is shown.
        clearErrors();
        if (binding.etName.getText().toString().isEmpty()) {
            binding.etName.setError("نام الزامی است");
            return false;
        }

        if (binding.etFamily.getText().toString().isEmpty()) {
            binding.etFamily.setError("نام خانوادگی الزامی است");
            return false;
        }

        if (binding.etMobile.getText().toString().isEmpty()) {
            binding.etMobile.setError("موبایل الزامی است");
            return false;
        }

        if (binding.plateOne.getText().toString().isEmpty()
                || binding.plateTwo.getText().toString().isEmpty()
                || binding.plateThree.getText().toString().isEmpty()
                || binding.plateFour.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "شماره پلاک صحیح نیست", Toast.LENGTH_SHORT).show();
            return false;
        }


        if (binding.etCarColor.getText().toString().isEmpty()) {
            binding.etCarColor.setError("رنگ خودرو الزامی است");
            return false;
        }

        if (binding.etAddress.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "آدرس الزامی است", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Covers only the four fields that isValid marks with setError; the plate and address use
     * toasts instead.
     */
    public final void clearErrors() {
        binding.etName.setError(null);
        binding.etFamily.setError(null);
        binding.etMobile.setError(null);
        binding.etCarColor.setError(null);
    }
}
