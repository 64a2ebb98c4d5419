/*
 * Runs a two-page address picker: the first page lists the user's saved receiving addresses, and
 * the second walks a province, city, district and street cascade in a ViewPager with one page per
 * level. View model live data drives the flow. Each handle method checks its resource, then an
 * apply method flattens the grouped results and appends a page through loadPageItems. Tapping an
 * item stores it in curProvince, curCity or curDistrict, trims deeper pages with
 * refreshCurrentPage and requests the next level. A tapped saved address or a finished cascade is
 * posted on EventBus as event 4003 carrying a ReceiveResult, followed by dismiss.
 */
package app.addressselector

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.valrinex.litchi.lib.base.module.R
import com.valrinex.litchi.lib.base.module.addressselector.viewmodel.AddressSelectorViewModel
import com.valrinex.litchi.lib.base.module.databinding.FragmentAddressSelectorBinding
import com.valrinex.litchi.lib.base.module.databinding.LayoutAddressSelectorPagerItemBinding
import com.valrinex.litchi.lib.base.module.entity.AddressBean
import com.valrinex.litchi.lib.base.module.entity.AddressResult
import com.valrinex.litchi.lib.base.module.entity.HotCity
import com.valrinex.litchi.lib.base.module.entity.ReceiveResult
import com.valrinex.litchi.lib.common.utils.SpUtils
import com.valrinex.litchi.lib.net.dto.Resource
import app.dialog.BaseReflectBindingFragment
import app.log.Logger
import app.router.MunicipalityChecker
import app.ui.visible
import app.ui.gone
import app.ui.setVisibleOrGone
import app.ui.adapter.AddressAdapter
import app.ui.adapter.HotCityAdapter
import app.ui.adapter.ReceiveListAdapter
import app.ui.pager.ViewPagerAdapter
import app.utils.GsonUtils
import app.event.EventMessage
import app.message.MessageEvent
import app.decoration.LetterItemDecoration
import app.toast.ToastUtils
import com.valrinex.litchi.lib.base.mvvm.observe
import com.valrinex.litchi.lib.base.mvvm.observeResource
import org.greenrobot.eventbus.EventBus

class AddressSelectorFragment :
    BaseReflectBindingFragment<FragmentAddressSelectorBinding, AddressSelectorViewModel>() {

    companion object Factory {
        /**
         * Plain no-argument constructor; nothing is loaded until initData runs.
         */
        fun create(): AddressSelectorFragment {
            return AddressSelectorFragment()
        }
    }

    /**
     * Names picked at each level; they stay uninitialized until a tap, the hot-city header or
     * showPage sets them, so the page listener checks isInitialized before scrolling to them.
     */
    private lateinit var curProvince: String
    private lateinit var curCity: String
    private lateinit var curDistrict: String
    /**
     * Set when a hot city outside a municipality is picked: the city list must arrive first, then
     * applyCityList highlights curCity, fetches its districts and clears the flag.
     */
    private var needsCityLoad = false
    /**
     * True when there are no saved addresses, so applyProvinceList hides the back button that
     * would lead to an empty first page.
     */
    private var hideBack = false
    /**
     * Province page callback; clears the lower highlights so stale choices don't carry over, and
     * drops pages after the current one before requesting the next level.
     */
    private val provinceAdapter by lazy { AddressAdapter { item ->
        curProvince = item.name
        cityAdapter.setSelectedName("")
        districtAdapter.setSelectedName("")
        refreshCurrentPage()
        // A municipality uses the same name at province and city level, so the city page is
        // skipped: curCity takes the province name and districts are fetched at once, which puts
        // districts at pager index 1.
        if (MunicipalityChecker.isMunicipality(item.name)) {
            curCity = item.name
            viewModel.fetchDistricts(item.name,item.name)
        }else{
            viewModel.fetchCities(item.name)
        }
    } }
    /**
     * City page callback: records the city, clears the district highlight, trims deeper pages and
     * fetches districts for curProvince plus this city.
     */
    private val cityAdapter by lazy { AddressAdapter { item ->
        curCity = item.name
        districtAdapter.setSelectedName("")
        refreshCurrentPage()
        viewModel.fetchDistricts(curProvince,item.name)
    } }
    /**
     * District page callback; the street request uses all three stored names, and its result
     * either adds a street page or, when empty, finishes the selection.
     */
    private val districtAdapter by lazy { AddressAdapter { item ->
        curDistrict = item.name
        refreshCurrentPage()
        if (MunicipalityChecker.isMunicipality(curProvince)) {
            viewModel.fetchStreets(curProvince,curCity, item.name)
        }else{
            viewModel.fetchStreets(curProvince,curCity,item.name)
        }
    } }
    /**
     * Saved-address list; a tap posts the chosen ReceiveResult as event 4003 and closes the
     * picker.
     */
    private val receiveAdapter by lazy { ReceiveListAdapter{ item ->
        EventBus.getDefault().post(EventMessage<ReceiveResult>(4003).apply {
            setData(item)
        })
        dismiss()
    } }
    /**
     * Lazy because it needs binding.vpContainer, which exists only after the view is bound.
     */
    private val pagerAdapter by lazy { ViewPagerAdapter(binding.vpContainer) }

    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Makes initData request the saved-address list once per fragment instance; later refreshes
     * come from onHiddenChanged.
     */
    private var dataLoaded = false

    override fun initData() {
        if (dataLoaded) return
        Logger.info("AddressSelectorFragment","initData")
        viewModel.fetchReceiveList()
        dataLoaded = true
    }

    override fun initListener() {
        binding.viewTop.setOnClickListener(this::onClick)
        binding.ivClose.setOnClickListener(this::onClick)
        binding.flBack.setOnClickListener(this::onClick)
        binding.tvSelectBtn.setOnClickListener(this::onClick)

        // Scrolls the list on the newly shown page back to the stored choice. Which adapter sits
        // at an index depends on curProvince: index 1 holds districts for a municipality and
        // cities otherwise, and index 2 holds districts only in the non-municipality case.
        binding.vpContainer.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                Logger.verbose("AddressSelectorFragment","onPageSelected : $position")
                if (position == 0) {
                    if (this@AddressSelectorFragment::curProvince.isInitialized) {
                        provinceAdapter.scrollToName(curProvince)
                    }
                }else if (position == 1) {
                    if (MunicipalityChecker.isMunicipality(curProvince)) {
                        if (this@AddressSelectorFragment::curDistrict.isInitialized) {
                            districtAdapter.scrollToName(curDistrict)
                        }
                    } else {
                        if (this@AddressSelectorFragment::curCity.isInitialized) {
                            cityAdapter.scrollToName(curCity)
                        }
                    }
                } else if (position == 2) {
                    if (!MunicipalityChecker.isMunicipality(curProvince)) {
                        if (this@AddressSelectorFragment::curDistrict.isInitialized) {
                            districtAdapter.scrollToName(curDistrict)
                        }
                    }
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    /**
     * Attaches the saved-address adapter and the pager, then ties the indicator to the pager's
     * pages.
     */
    override fun initView(view: View) {
        binding.viewTop.visible()

        binding.rvAddressList.adapter = receiveAdapter

        binding.vpContainer.adapter = pagerAdapter
        binding.vpIndicator.setupWithViewPager(binding.vpContainer)
    }

    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * Subscribes each handle method to its view model stream; hot cities lead to provinces, and
     * each tap leads to the next level's stream.
     */
    override fun initView() {
        observe(viewModel.receiveLive(), ::handleReceiveResultList)
        observe(viewModel.provinceLive(), ::handleProvinceList)
        observe(viewModel.cityLive(), ::handleCityList)
        observe(viewModel.districtLive(), ::handleDistrictList)
        observe(viewModel.streetLive(), ::handleStreetList)
        observe(viewModel.hotCityLive(), ::handleHotCityList)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_address_selector
    }

    /**
     * Taps that isFastClick rejects are ignored. The top area and close icon dismiss, the back
     * button returns to the saved-address page, and the select button starts a fresh cascade.
     */
    fun onClick(v: View?) {
        if (isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.view_top,R.id.iv_close->{
                dismiss()
            }
            R.id.fl_back->{
                showPage(1)
            }
            R.id.tv_select_btn->{
                showPage(2)
            }
        }
    }
    /**
     * Each time the fragment is shown again, it resets to the saved-address page and refetches
     * that list.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.debug("AddressSelectorFragment","onHiddenChanged: $hidden")
        if (hidden) {
            binding.viewTop.gone()
        } else {
            binding.viewTop.visible()
            showPage(1)
            viewModel.fetchReceiveList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.warn("AddressSelectorFragment","onViewCreated")
    }
    /**
     * Drops cached views along with the view hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    /**
     * Page 1 is shown directly. Any other value resets all three names to empty and clears the
     * highlights, then fetches hot cities; the picker page becomes visible only later, when
     * applyProvinceList runs.
     */
    private fun showPage(page:Int) {
        if (page == 1) {
            binding.llPage2.gone()
            binding.flBack.gone()
            binding.llPage1.visible()
        } else {
            curProvince = ""
            curCity = ""
            curDistrict = ""
            provinceAdapter.setSelectedName("")
            cityAdapter.setSelectedName("")
            districtAdapter.setSelectedName("")
            viewModel.fetchHotCities()
        }
    }
    /**
     * Hides the top area and posts event 4002 and message 1005 for listeners outside this
     * fragment.
     */
    private fun dismiss() {
        binding.viewTop.gone()
        EventBus.getDefault().post(EventMessage<ReceiveResult>(4002))
        EventBus.getDefault().post(MessageEvent<String>(1005))
    }

    /**
     * Removes every pager page after the one in view, so choosing again at a level discards stale
     * deeper levels. Example: on the city page (index 1) with a district page at index 2, a new
     * city tap removes index 2, and the fresh district page is appended in its place.
     */
    private fun refreshCurrentPage() {
        val currentItem = binding.vpContainer.currentItem
        binding.vpIndicator.run { 
            if (isValidIndex(currentItem)) {
                pagerAdapter.removeViewsAfter(currentItem)
            }
        }
    }

    /**
     * Pages are only appended, so their index order is the order in which the levels arrive.
     */
    private fun loadPageItems(page:Int,indexList:List<String>,addrList:List<AddressBean>) {
        val pageView = createPageView(page,indexList,addrList)
        pagerAdapter.addView(pageView)
    }


    /**
     * Indices 0 to 2 reuse the shared province, city and district adapters, whose tap callbacks
     * advance the cascade; index 3 and above gets a new adapter whose tap ends it.
     */
    private fun createPageView(page:Int,indexList:List<String>,addrList:List<AddressBean>):View {
        val adapter = when(page) {
            0->provinceAdapter
            1->cityAdapter
            2->districtAdapter
            else->AddressAdapter{
                // A street tap finishes the cascade; a row whose section is "#" sends an empty
                // street.
                EventBus.getDefault().post(EventMessage<ReceiveResult>(4003).apply {
                    setData(ReceiveResult(
                        recivSeq = 0,
                        province = curProvince,
                        city = curCity,
                        district = curDistrict,
                        street = if (it.section == "#") "" else it.name,
                        address = ""
                    ))
                })
                dismiss()
            }
        }
        val pageBinding = LayoutAddressSelectorPagerItemBinding.inflate(LayoutInflater.from(requireContext()))
        // The decoration and the sidebar use the same letter grouping. Touching a sidebar letter
        // scrolls the adapter to that section and shows the letter in the overlay while the finger
        // is down.
        pageBinding.rvPagerList.addItemDecoration(LetterItemDecoration(requireContext(), addrList))
        pageBinding.rvPagerList.adapter = adapter
        adapter.setList(addrList)

        pageBinding.lsSidebar.run {
            setLetterList(indexList)
            setCallbacks(
                onChanged = { letter, _ ->
                    pageBinding.tvOverlay.text = letter
                    adapter.scrollToSection(letter)
                },
                onTouch = { isTouching ->
                    pageBinding.tvOverlay.setVisibleOrGone(isTouching)
                })
        }
        pageBinding.lsSidebar.requestLayout()
        return pageBinding.root
    }

    /**
     * Builds the hot-city grid that sits above the province list.
     */
    @SuppressLint("InflateParams")
    private fun createHotCityHeader(cityList: ArrayList<HotCity>):View {
        val headerView = layoutInflater.inflate(R.layout.layout_address_list_header,null,false)
        headerView.findViewById<RecyclerView>(R.id.rv_hot_city_list).apply {
            setHasFixedSize(true)
            adapter = HotCityAdapter{ item ->
                val isMunicipality = MunicipalityChecker.isMunicipality(item.city)
                if (isMunicipality) {
                    refreshCurrentPage()
                    // 省市同名,从市跳到区
                    curProvince = item.province
                    curCity = item.province
                    provinceAdapter.setSelectedName(curProvince)
                    viewModel.fetchDistricts(item.province,item.city)
                } else {
                    // Other cities need the city list loaded first, so needsCityLoad makes
                    // applyCityList select the city and fetch districts once that list arrives.
                    refreshCurrentPage()
                    // 否则从省跳到市
                    needsCityLoad = true
                    curProvince = item.province
                    curCity = item.city
                    provinceAdapter.setSelectedName(curProvince)
                    viewModel.fetchCities(item.province)
                }
            }.apply {
                setList(cityList)
            }
        }
        return headerView
    }

    /**
     * Switches from the saved-address page to the picker and restarts the cascade: the indicator
     * is cleared down to one blank tab, and all pager pages are removed before the province page
     * is added at index 0.
     */
    private fun applyProvinceList(items: ArrayList<AddressResult>) {
        val indexList = items.map { it.initiaLetter }
        binding.llPage1.gone()
        binding.llPage2.visible()
        binding.flBack.setVisibleOrGone(!hideBack)
        binding.vpIndicator.gone()
        binding.vpIndicator.clearItems()
        binding.vpIndicator.setItem(0,"",true)

        // Flattens groups into rows tagged with their group letter for sidebar scrolling and the
        // decoration. Example: group A with two names and group B with one give rows A, A, B and
        // indexList A, B.
        val addrItems = mutableListOf<AddressBean>()
        items.forEach { result->
            result.addressList.forEach {
                addrItems.add(AddressBean(it,result.initiaLetter))
            }
        }
        pagerAdapter.removeAllViews()
        loadPageItems(0,indexList,addrItems)
    }

    /**
     * An empty list leaves the province header unchanged.
     */
    private fun applyHotCityList(hotCities: ArrayList<HotCity>) {
        if (hotCities.isEmpty()) {
            return
        }
        // hot city list goes above the province list as its header
        provinceAdapter.setHeaderView(createHotCityHeader(hotCities))
    }

    /**
     * An empty list sends the user straight into a new cascade with no way back. Otherwise, the
     * default address stored as JSON under default_address marks the row with a matching recivSeq,
     * using 0 when it has none.
     */
    private fun applyReceiveList(items: ArrayList<ReceiveResult>) {
        if (items.isEmpty()) {
            hideBack = true
            showPage(2)
        } else {
            hideBack = false
            val defaultAddrJson = SpUtils.get(requireContext(),"default_address","") as String?
            defaultAddrJson?.let { GsonUtils.fromJson(it,ReceiveResult::class.java) }?.run {
                receiveAdapter.setSelectedSeq(recivSeq ?: 0)
            }
            receiveAdapter.setList(items)
        }
    }

    /**
     * Appends the city page and labels the tab at the pager's current index with the province
     * name. A name longer than four characters is cut to its first four characters plus "...", so
     * a six-character name shows four characters and then "...".
     */
    private fun applyCityList(items: ArrayList<AddressResult>) {
        val indexList = items.map { it.initiaLetter }
        val addrItems = mutableListOf<AddressBean>()
        items.forEach { result->
            result.addressList.forEach {
                addrItems.add(AddressBean(it,result.initiaLetter))
            }
        }

        binding.vpIndicator.visible()
        loadPageItems(1,indexList,addrItems)
        binding.vpIndicator.setItem(binding.vpContainer.currentItem,
            curProvince.run {
                if (this.length > 4) {
                    "${curProvince.substring(0, 4)}..."
                } else {
                    curProvince
                }
            },true)
        // Completes the hot-city jump. The flag is reset so that later city lists from normal taps
        // don't repeat this step.
        if (needsCityLoad) {
            cityAdapter.setSelectedName(curCity)
            viewModel.fetchDistricts(curProvince, curCity)
            needsCityLoad = false
        }
    }

    /**
     * Works like applyCityList, but appends the district page and labels the current tab with the
     * city name.
     */
    private fun applyDistrictList(items: ArrayList<AddressResult>) {
        val indexList = items.map { it.initiaLetter }
        val addrItems = mutableListOf<AddressBean>()
        items.forEach { result->
            result.addressList.forEach {
                addrItems.add(AddressBean(it,result.initiaLetter))
            }
        }

        binding.vpIndicator.visible()
        loadPageItems(2,indexList,addrItems)
        binding.vpIndicator.setItem(binding.vpContainer.currentItem,
            curCity.run {
                if (this.length > 4) {
                    "${this.substring(0, 4)}..."
                } else {
                    this
                }
            },true)
    }

    /**
     * A district with no streets ends the cascade here and sends the chosen names with an empty
     * street. Otherwise, the street page is appended at index 3 and the current tab takes the
     * district name.
     */
    private fun applyStreetList(items: ArrayList<AddressResult>) {
        if (items.isEmpty()) {
            EventBus.getDefault().post(EventMessage<ReceiveResult>(4003).apply {
                setData(ReceiveResult(
                    recivSeq = 0,
                    province = curProvince,
                    city = curCity,
                    district = curDistrict,
                    street = "",
                    address = ""
                ))
            })
            dismiss()
        } else {
            val indexList = items.map { it.initiaLetter }
            val addrItems = mutableListOf<AddressBean>()
            items.forEach { result->
                result.addressList.forEach {
                    addrItems.add(AddressBean(it,result.initiaLetter))
                }
            }
            loadPageItems(3,indexList,addrItems)

            binding.vpIndicator.setItem(binding.vpContainer.currentItem,
                curDistrict.run {
                    if (this.length > 4) {
                        "${this.substring(0, 4)}..."
                    } else {
                        this
                    }
                },true)
        }
    }

    /**
     * The province, city, district and street handlers share one pattern: a failed resource shows
     * its message, if any, as a toast and stops; on success, non-null data is copied into an
     * ArrayList for the matching apply method.
     */
    private fun handleProvinceList(result: Resource<List<AddressResult>>) {
        Logger.verbose("AddressSelectorFragment","handleProvinceList: $result")
        if (!result.isSuccess()) {
            result.message()?.run {
                ToastUtils.show(this)
            }
            return
        }
        result.observeResource {
            it?.run {
                applyProvinceList(ArrayList(this))
            }
        }

    }

    /**
     * Has no success check. Null data is handled like an empty list, sending the user to a new
     * cascade without the back button.
     */
    private fun handleReceiveResultList(result: Resource<List<ReceiveResult>>) {
        result.observeResource {
            if (null == it) {
                hideBack = true
                showPage(2)
            } else {
                applyReceiveList(ArrayList(it))
            }
        }
    }

    private fun handleCityList(result: Resource<List<AddressResult>>) {
        if (!result.isSuccess()) {
            result.message()?.run {
                ToastUtils.show(this)
            }
            return
        }
        result.observeResource {
            it?.run {
                applyCityList(ArrayList(this))
            }
        }
    }
    private fun handleDistrictList(result: Resource<List<AddressResult>>) {
        if (!result.isSuccess()) {
            result.message()?.run {
                ToastUtils.show(this)
            }
            return
        }
        result.observeResource {
            it?.run {
                applyDistrictList(ArrayList(this))
            }
        }
    }

    private fun handleStreetList(result: Resource<List<AddressResult>>) {
        if (!result.isSuccess()) {
            result.message()?.run {
                ToastUtils.show(this)
            }
            return
        }
        result.observeResource {
            it?.run {
                applyStreetList(ArrayList(this))
            }
        }
    }

    /**
     * fetchProvinces is called before the resource is inspected, so the province page is requested
     * whatever this result holds; the header goes onto the shared province adapter rather than
     * onto a page.
     */
    private fun handleHotCityList(result: Resource<List<HotCity>>) {
        viewModel.fetchProvinces()
        result.observeResource {
            it?.run {
                applyHotCityList(ArrayList(this))
            }
        }
    }
}
