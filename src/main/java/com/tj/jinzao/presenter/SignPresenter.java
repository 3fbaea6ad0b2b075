/*
 * Loads the current user's check-ins for this month, signs in for today when asked and not yet
 * signed, and fetches mission data. getSignList, sign and getUserInfo form a chain.
 * getSignList(true) may call sign, and a successful sign notifies the view and calls getUserInfo.
 * getUserInfo saves the fresh user and calls getSignList(false), so the updated list reaches
 * onRequestSuccess. Every method reads the signed-in user's id from UserManager.
 */
package com.tj.jinzao.presenter;

import com.tj.jinzao.api.SubscriberCallBack;
import com.tj.jinzao.base.BasePresenter;
import com.tj.jinzao.callback.ISignView;
import com.tj.jinzao.manager.UserManager;
import com.tj.jinzao.model.NewTask;
import com.tj.jinzao.model.ResultResponse;
import com.tj.jinzao.model.Sign;
import com.tj.jinzao.model.User;
import com.tj.jinzao.utils.Utils;

import java.util.Calendar;
import java.util.List;

public class SignPresenter extends BasePresenter<ISignView<List<Sign>>> {
    public SignPresenter(ISignView<List<Sign>> view) {
        super(view);
    }


    /**
     * The month key is the year, a hyphen and the month padded to two digits. For example, month 3
     * becomes 03 and month 11 stays 11.
     */
    public void getSignList(boolean isSign) {
        long uid = UserManager.getInstance().getUser().getId();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        String value = year + "-" + (month < 10 ? "0" + month : month);

        addSubscription(mApiService.getSignList(uid, value), new SubscriberCallBack<List<Sign>>(mView.getContext()) {
            @Override
            protected void onSuccess(List<Sign> signs) {
                // Today's date is read again in the callback rather than reused from the request.
                Calendar instance = Calendar.getInstance();
                int currYear = instance.get(Calendar.YEAR);
                int currMonth = instance.get(Calendar.MONTH) + 1;
                int currDay = instance.get(Calendar.DAY_OF_MONTH);

                boolean hasSign = false;
                for (Sign sign : signs) {
                    // Each checkDay is split on hyphens into year, month and day and compared
                    // field by field with today. Any exception while reading an entry skips that
                    // entry.
                    try {
                        String date = sign.getCheckDay();
                        String dates[] = date.split("-");
                        int year = Utils.parseInt(dates[0]);
                        int month = Utils.parseInt(dates[1]);
                        int day = Utils.parseInt(dates[2]);
                        if (year != currYear) {
                            continue;
                        }
                        if (month != currMonth) {
                            continue;
                        }
                        if (day != currDay) {
                            continue;
                        }
                        hasSign = true;
                        break;
                    } catch (Exception e) {
                        // malformed check day, skip this entry
                    }
                }

                // Signs only when asked and no entry matches today, padding the day the same way
                // (day 7 gives 07); otherwise the list goes to the view. Passing false, as
                // getUserInfo does, stops the chain from signing again.
                if (isSign && !hasSign) {
                    String check = "" + currYear + "-" + (currMonth < 10 ? "0" + currMonth : currMonth) + "-" + (currDay < 10 ? "0" + currDay : currDay);
                    sign(check);
                } else {
                    if (mView != null) {
                        mView.onRequestSuccess(signs);
                    }
                }
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                if (mView != null) {
                    mView.onRequestError(resultResponse.getMessage());
                }
            }
        });
    }

    public void sign(String checkDay) {
        long uid = UserManager.getInstance().getUser().getId();

        addSubscription(mApiService.sign(uid, checkDay), new SubscriberCallBack<Sign>(mView.getContext()) {
            @Override
            protected void onSuccess(Sign sign) {
                if (mView != null) {
                    mView.onSignSuccess(sign);
                }
                // Refreshing the user here in turn reloads the sign list.
                getUserInfo();
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                if (mView != null) {
                    mView.onRequestError(resultResponse.getMessage());
                }
            }
        });
    }

    /**
     * Fetches mission data for the current user and passes it to onGetMission.
     */
    public void getMission() {
        long uid = UserManager.getInstance().getUser().getId();

        addSubscription(mApiService.getMissionList(uid), new SubscriberCallBack<NewTask>(mView.getContext()) {
            @Override
            protected void onSuccess(NewTask task) {
                if (mView != null) {
                    mView.onGetMission(task);
                }
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                if (mView != null) {
                    mView.onRequestError(resultResponse.getMessage());
                }
            }
        });
    }

    public void getUserInfo() {
        long uid = UserManager.getInstance().getUser().getId();

        addSubscription(mApiService.getUserInfo(uid), new SubscriberCallBack<User>(mView.getContext()) {
            @Override
            protected void onSuccess(User user) {
                // Saves the refreshed user before reloading the list, so the view receives data
                // that includes the new sign.
                UserManager.saveUserData(user);

                getSignList(false);
            }

            @Override
            protected void onFailure(ResultResponse resultResponse) {
                if (mView != null) {
                    mView.onRequestError(resultResponse.getMessage());
                }
            }
        });
    }
}
